/*
 * Process-wide singleton that keeps the subject 1 and subject 4 question lists in memory, together
 * with their JSON snapshots and two SharedPreferences files. update_collect and update_state each
 * start a thread. The thread finds the question by ID in its subject's list, changes that object,
 * re-serializes the whole list into subj1 or subj4, and commits the same JSON under the QUESTIONS
 * key. setSubList1 and setSubList4 must supply the loaded lists first, or the threads search empty
 * lists and commit "[]". The caller and the worker threads use the same list objects without
 * locking.
 */
package com.beltevan.ijiaolian_client.common;

import static com.beltevan.ijiaolian_client.common.FinalVarible.DB_SUBJECT1;
import static com.beltevan.ijiaolian_client.common.FinalVarible.DB_SUBJECT4;
import static com.beltevan.ijiaolian_client.common.FinalVarible.QUESTIONS;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.SharedUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DB_data {
	public static DB_data instance;
	private SharedPreferences share_1;
	private SharedPreferences share_4;
	private String menuinfo = "";
	// 科目一题目总数
	private int subject1_total = 0;
	private int subject4_total = 0;

	/**
	 * Creates the instance on the first call; later calls ignore their context argument.
	 */
	public static DB_data getInstance(Context context) {
		if (instance == null)
			instance = new DB_data(context);
		return instance;
	}

	/**
	 * Both preference files are opened once and reused by every update thread.
	 */
	private DB_data(Context context) {
		share_1 = context.getSharedPreferences(DB_SUBJECT1, Context.MODE_PRIVATE);
		share_4 = context.getSharedPreferences(DB_SUBJECT4, Context.MODE_PRIVATE);
	}

	public void update_collect(final ST st, final int state) {
		new Thread(new Runnable() {
			public void run() {
				List<ST> sts;
				SharedPreferences db_share;
				int subject = 1;
				// Any subject value other than 1 is routed to the subject 4 list and file.
				if (st.getSubject() == 1) {
					sts = subList1;
					db_share = share_1;
					subject = 1;
				} else {
					sts = subList4;
					db_share = share_4;
					subject = 4;
				}
				// Only the first item with a matching ID is changed. An ID that is absent changes
				// nothing, but the list is still rewritten.
				for (ST item : sts) {
					if (item.getID() == st.getID()) {
						item.setFavourited(state);
						break;
					}
				}

				if (subject == 1) {
					subj1 = new Gson().toJson(sts);
				} else {
					subj4 = new Gson().toJson(sts);
				}

				// Persisting the whole list under QUESTIONS means a later load of this file sees
				// the change.
				SharedUtil.commitInfo(db_share, QUESTIONS, new Gson().toJson(sts));
			}
		}).start();
	}

	public void update_state(final ST st, final int state, final boolean isct) {
		new Thread(new Runnable() {
			public void run() {
				List<ST> sts;
				SharedPreferences db_share;
				int subject = 1;
				if (st.getSubject() == 1) {
					sts = subList1;
					db_share = share_1;
					subject = 1;
				} else {
					sts = subList4;
					db_share = share_4;
					subject = 4;
				}
				for (ST item : sts) {
					if (item.getID() == st.getID()) {
						// With isct the state is always overwritten. Otherwise only items whose
						// state is below 2 change: an item at state 2 stays 2 when set to 1, and
						// the loop then goes on to later items with the same ID.
						if (isct) {
							item.setState(state);
							break;
						} else {
							if (item.getState() < 2) {
								item.setState(state);
								break;
							}
						}
					}
				}
				if (subject == 1) {
					subj1 = new Gson().toJson(sts);
				} else {
					subj4 = new Gson().toJson(sts);
				}

				SharedUtil.commitInfo(db_share, QUESTIONS, new Gson().toJson(sts));
			}
		}).start();
	}

	private List<ST> subList1 = new ArrayList<>();
	private List<ST> subList4 = new ArrayList<>();
	private String subj1;
	private String subj4;

	public List<ST> getSubList1() {
		return subList1;
	}

	public void setSubList1(List<ST> subList1) {
		this.subList1 = subList1;
		// The total follows the list size and can be overridden with setSubject1_total.
		subject1_total = subList1.size();
	}

	public List<ST> getSubList4() {
		return subList4;
	}

	public void setSubList4(List<ST> subList4) {
		this.subList4 = subList4;
		subject4_total = subList4.size();
	}

	public int getSubject1_total() {
		return subject1_total;
	}

	public void setSubject1_total(int subject1_total) {
		this.subject1_total = subject1_total;
	}

	public int getSubject4_total() {
		return subject4_total;
	}

	public void setSubject4_total(int subject4_total) {
		this.subject4_total = subject4_total;
	}

	public String getMenuinfo() {
		return menuinfo;
	}

	public void setMenuinfo(String menuinfo) {
		this.menuinfo = menuinfo;
	}

	public String getSubj1() {
		return subj1;
	}

	public void setSubj1(String subj1) {
		this.subj1 = subj1;
	}

	public String getSubj4() {
		return subj4;
	}

	public void setSubj4(String subj4) {
		this.subj4 = subj4;
	}

}
