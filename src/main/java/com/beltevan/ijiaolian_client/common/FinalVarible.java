/*
 * Shared constants for the app: handler message codes 0x10 to 0x19, preference file names and keys
 * (DB_SUBJECT1, DB_SUBJECT4 and QUESTIONS are used by DB_data), table names, server paths, and
 * storage paths. Fields of an interface are implicitly public static final.
 */
package com.beltevan.ijiaolian_client.common;

public interface FinalVarible {

	int LOGINHANLDE = 0x10;
	int FRESH = 0x11;
	int WAIT_FRESH = 0x12;
	int ST_SX = 0x13;
	int ST_SJ = 0x14;
	int ST_CT = 0x15;
	int ST_CC = 0x16;
	int ST_MN = 0x17;
	int ST_ZJ = 0x18;
	int FNISH = 0x19;

	String DATA = "data";
	String DB_NAME = "MyDatabase.db";
	String DB_SUBJECT1 = "db_subject1";
	String DB_SUBJECT4 = "db_subject4";
	String QUESTIONS = "questions";
	String QUESTIONS_STATE = "question_state";

	String TABLE_QUESTEON = "tab_question";
	String TABLE_SECTION = "tab_section";
	String TABLE_OPTION = "tab_option";

	String ZJ = "zj";

	String SEED = "0123456789ABCDEF";
	String BASE_SHARE = "Base_infos";

	String FEEDBACK = "/home/Guide/sendGbook";
	String APPUPDATE = "/Home/Guide/upgrade";

	String MENUInfoS = "Menuinfos";
	String RESULT = "Result";
	String GOODS_UPDATE_ITME = "update_time";

	String Help_tel = "12345678";

	String PROJECT_PATH = "/DriverN/JK/";
	/**
	 * Both paths are built from PROJECT_PATH, so changing it moves the picture and crash-log
	 * folders together.
	 */
	String PIC_PATH = PROJECT_PATH + "pic/";
	String Log_PATH = PROJECT_PATH + "crashlog/";

	String UPDATE_ACTION = "com.beltevan.updatefinish";

	String PAGE_TAG = "tag";
	String LOADURL = "loading_url";
	String PARAMS_NAME = "param_name";

	String BAR_LEFT = "bar_left_text";
	String BAR_TITLE = "bar_title";

	String ISTX = "isTX";
	String APK_NAME = "驾邻-驾考宝典.apk";

	String URL = "http://exam-server.example";
	/**
	 * Each endpoint is URL plus a fixed path, so only URL needs to change to point at another
	 * server.
	 */
	String URL_QUESTRON = URL + "/index.php/Exam/Question/QuestionList";
	String URL_menu = URL + "/index.php/Exam/Jkpage/index";
}
