/*
 * Builds one pager page per item of dataList from activity_st_item, filling in the numbered title,
 * an image or gif, the options as radio buttons (type 0 or 1) or check boxes (type 2), the result
 * area and the analysis. Option taps collect tags into the shared result set, and caculateResult
 * grades that set, writes state changes through DB_data and posts FRESH, WAIT_FRESH or FNISH to
 * the host's handler. Since getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds
 * every page from the current items. The click listeners read the page holder from currentView, so
 * the page on screen must have been passed to setCurrentView, or be the first page inflated.
 * ismnst should be set before pages are built, because initPageView reads it when choosing which
 * buttons to show.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.DialogUtil;
import com.beltevan.ijiaolian_client.tools.ImgUtils;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.tools.StringUtil;
import com.beltevan.ijiaolian_client.view.ToastView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.droidsonroids.gif.GifImageView;

public class Main_ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "Main_ViewPagerAdapter";
    /**
     * Tags picked on the page being answered, shared by all pages. caculateResult empties it after
     * grading, and a single-choice tap replaces its contents.
     */
    private Set<String> result = new HashSet();
    /**
     * Page size for numbering. Title number = index * pagenum + position + 1, so index 1 at
     * position 0 shows 501.
     */
    private int pagenum = 500;
    /**
     * Read both when a page is built and on each click, so changing it only affects button layout
     * on pages built afterwards.
     */
    private boolean ismnst = false;
    /**
     * Set through Update and used only in the title number.
     */
    private int index;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Overwritten by every initPageView call, so it holds the holder of the most recently built
     * page.
     */
    private STView stView;// view结构
    private LayoutInflater fInflater;
    /**
     * Page whose STView tag the option and button listeners use.
     */
    private View currentView;
    private Object SYNC_Playing;
    private List<ST> dataList;// 数据
    private Context context;
    private Handler handler;
    private DialogUtil dialogUtil;
    private enum PLAYER_STATUS {PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED}

    ;
    private PLAYER_STATUS mPlayerStatus;
    private int mLastPos;
    private DB_data db_data;
    /**
     * Passed unchanged to every db_data.update_state call.
     */
    private boolean isct = false;
    private Gson gson;

    public Main_ViewPagerAdapter(Context contexts, List<ST> dataList,
                                 Handler handler, boolean isct) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        mLastPos = 0;
        this.context = contexts;
        this.dataList = dataList;
        this.handler = handler;
        db_data = DB_data.getInstance(contexts);
        dialogUtil = new DialogUtil(contexts);
        gson = new Gson();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so each new adapter calls init on that same
        // shared instance.
        imageLoader.init(ImageLoaderConfiguration.createDefault(contexts));
        // While loading, or when the URI is empty, default_loding is shown. The view is reset
        // before each load, and results are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_loding)
                .showImageForEmptyUri(R.drawable.default_loding)
                .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(300)) // 设置图片的渐显时间
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        fInflater = LayoutInflater.from(contexts);
        this.isct = isct;
    }

    /**
     * Only pages built after this call get the button layout for the new value, because
     * initPageView reads the flag once per page.
     */
    public void isMnst(boolean is) {
        ismnst = is;
    }

    /**
     * Returns the live list, so the setState, setMyresult and setFavourited changes made here are
     * visible to the caller.
     */
    public List<ST> getdata() {
        return dataList;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages; the
     * result button relies on this to redraw the result area from the new state.
     */
    @Override
    public int getItemPosition(Object item) {
        return POSITION_NONE;
    }

    /**
     * Only the numbering of pages built afterwards changes. With index 2, position 4 shows 1005.
     */
    public void Update(int i) {
        index = i;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // object is the layoutview returned by instantiateItem, so removing it detaches the whole
        // page.
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // initPageView also overwrites the stView field. The page's own holder travels as the
        // view's tag.
        final View layoutview = initPageView();
        stView = (STView) layoutview.getTag();
        final ST st = dataList.get(position);// 根据position获取对应数据Bean对象
        // Example: index 0 and position 9 give 10, shown as "10." followed by the title.
        int showindex = index * pagenum + position + 1;

        stView.text_sttitle.setText(showindex + "." + st.getTitle());// 标题
        // 设置题目
        String imageurl = StringUtil.setStringArgument(st.getImage());
        String videourl = StringUtil.setStringArgument(st.getViedeo());

        System.out.println(imageurl);
        System.out.println(videourl);
        // With no image and no video the whole media frame is hidden. If only a video is set, just
        // the image view is hidden and nothing is loaded.
        if (imageurl.equals("") && videourl.equals("")) {
            stView.otherinfo.setVisibility(View.GONE);
        } else {
            System.out.print(imageurl);
            // 设置图片，视频，gif等信息
            // 如果是图片
            if (imageurl.equals("")) {
                stView.imageView.setVisibility(View.GONE);
            } else {
                // The suffix check is case-sensitive. Gif URLs go to gifView through ImgUtils, and
                // all others go to imageView through ImageLoader with the options above. Both URLs
                // get the base path from PathConfig first.
                if (imageurl.endsWith("gif")) {
                    stView.imageView.setVisibility(View.GONE);
                    ImgUtils.get().displayGifImg(stView.gifView, PathConfig.addBaseImgPath(imageurl));
                } else {
                    stView.gifView.setVisibility(View.GONE);
                    imageLoader.displayImage(PathConfig.addBaseImgPath(imageurl), stView.imageView, options);
                }
            }
        }

        // Type above 1 is multiple choice: the page's ticked boxes, saved ones included, join the
        // set and the tapped tag is toggled in or out. Any other type keeps only its tag, and
        // outside exam mode it is graded at once.
        View.OnClickListener checklistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ST nowst = dataList.get(position);
                // The holder comes from currentView, not from the page that owns the tapped view,
                // so the selection is read from whichever page setCurrentView last recorded.
                STView nowstview = (STView) currentView.getTag();
                String s = view.getTag().toString();
                if (nowst.getType() > 1) {
                    for (CheckBox box : nowstview.allcheckBoxs)
                        if (box.isChecked()) result.add(box.getTag().toString());
                    CheckBox checkBox = (CheckBox) view;
                    // A CompoundButton toggles before its listener runs, so isChecked is already
                    // the new state. A box just unticked may still be in the set from an earlier
                    // tap, and it is removed here.
                    if (checkBox.isChecked()) {//插入或者删除
                        if (!result.contains(s)) {
                            result.add(s);
                        }
                    } else {
                        if (result.contains(s)) {
                            result.remove(s);
                        }
                    }
                } else {
                    // Single choice keeps exactly one tag. Tapping B after A leaves {B}.
                    result.clear();
                    result.add(view.getTag().toString());
                    if (!ismnst) {
                        caculateResult(nowst, nowstview, position);
                    }
                }
            }
        };

        // Types other than 0, 1 and 2 leave both option areas as the layout inflated them and set
        // no option listeners.
        int type = st.getType();
        String myresult = st.getMyresult();
        switch (type) {
            case 0://判断题
            case 1://单选
                stView.button_next.setText(R.string.next);
                stView.cheboxarea.setVisibility(View.GONE);
                stView.radioGrouparea.setVisibility(View.VISIBLE);
                int i = 0;
                // Only four buttons exist, so a fifth option is never shown. With fewer options,
                // the spare buttons are hidden.
                List<String> options = st.getOptions();//options
                for (RadioButton radioButton : stView.allRadioButtons) {
                    if (i < options.size()) {
                        String s = options.get(i);
                        radioButton.setText(s);
                        // The tag is the first character of the option text, so "B. ..." gives
                        // "B". An empty option string would make substring throw.
                        String tag = s.substring(0, 1);
                        radioButton.setTag(tag);
                        // With no saved answer the button starts unchecked and clickable. With a
                        // saved answer it is ticked if its tag occurs in myresult, and when ismnst
                        // is set it is locked with no listener attached.
                        if (myresult == null || myresult.equals("")) {
                            radioButton.setClickable(true);
                            radioButton.setChecked(false);
                            radioButton.setOnClickListener(checklistener);
                        } else {
                            // myresult is stored as the set's toString, for example "[A, C]", so
                            // indexOf finds "A" and "C" but not "B".
                            if (myresult.indexOf(tag) != -1)
                                radioButton.setChecked(true);
                            else
                                radioButton.setChecked(false);
                            if (ismnst)
                                radioButton.setClickable(false);
                            else {
                                radioButton.setClickable(true);
                                radioButton.setOnClickListener(checklistener);
                            }
                        }
                        radioButton.setVisibility(View.VISIBLE);
                    } else
                        radioButton.setVisibility(View.GONE);
                    i++;
                }
                break;
            case 2://多选
                // Multiple choice labels the bottom button "sure", because that button submits the
                // ticked boxes. The boxes are filled by the same rules as the radio buttons above.
                stView.button_next.setText(R.string.sure);
                stView.radioGrouparea.setVisibility(View.GONE);
                stView.cheboxarea.setVisibility(View.VISIBLE);
                int j = 0;
                List<String> options1 = st.getOptions();//options
                for (CheckBox chBox : stView.allcheckBoxs) {
                    if (j < options1.size()) {
                        String s = options1.get(j);
                        chBox.setText(s);
                        String tag = s.substring(0, 1);
                        chBox.setTag(tag);
                        if (myresult == null || myresult.equals("")) {
                            chBox.setClickable(true);
                            chBox.setChecked(false);
                            chBox.setOnClickListener(checklistener);
                        } else {
                            if (myresult.indexOf(tag) != -1)
                                chBox.setChecked(true);
                            else
                                chBox.setChecked(false);
                            if (ismnst)
                                chBox.setClickable(false);
                            else {
                                chBox.setClickable(true);
                                chBox.setOnClickListener(checklistener);
                            }
                        }
                        chBox.setVisibility(View.VISIBLE);
                    } else
                        chBox.setVisibility(View.GONE);
                    j++;
                }
                break;

            default:
                break;
        }

        View.OnClickListener buttonlistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ST nowst = dataList.get(position);
                STView nowstView = (STView) currentView.getTag();
                switch (view.getId()) {
                    case R.id.button_scanresult://查看结果
                        // Revealing the answer marks an untouched question as wrong (state 2) in
                        // memory and in the database. The rebuild then shows the red result text.
                        if (!nowstView.resultarea.isShown()) {
                            nowstView.resultarea.setVisibility(View.VISIBLE);
                            if (nowst.getState() == 0) {
                                db_data.update_state(nowst, 2, isct);
                                nowst.setState(2);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                    case R.id.button_collect://收藏
                        // When ismnst is set, initPageView relabels this button sureandnext, and
                        // it grades instead of toggling the favourite.
                        if (ismnst) {
                            caculateResult(nowst, nowstView, position);
                            break;
                        }
                        int newstate;
                        Button button = (Button) view;
                        // Any value other than 0 counts as favourited and switches back to 0. The
                        // new value is kept in memory and written through update_collect.
                        if (nowst.getFavourited() == 0) {
                            button.setText(R.string.cancel_collect);
                            newstate = 1;
                        } else {
                            button.setText(R.string.collect);
                            newstate = 0;
                        }
                        nowst.setFavourited(newstate);
                        db_data.update_collect(nowst, newstate);
                        break;
                    case R.id.button_next:
                        // Single choice was graded on tap, so it just asks the host for the next
                        // page (FRESH).
                        if (nowst.getType() > 1) {
                            // Multiple choice is graded only when this button is pressed, and it
                            // does not send FRESH itself.
                            caculateResult(nowst, nowstView, position);
                        } else
                            handler.sendEmptyMessage(FinalVarible.FRESH);
                        break;
                    default:
                        break;
                }

            }
        };

        // The text is only set for 1, and not in exam mode, where the button grades. A freshly
        // inflated view already carries the layout's default label.
        int favourite = st.getFavourited();
        if (favourite == 1 && !ismnst)
            stView.button_collect.setText(R.string.cancel_collect);
        // All three buttons share one listener, which picks the action by view id.
        stView.button_collect.setOnClickListener(buttonlistener);
        stView.button_scanresult.setOnClickListener(buttonlistener);
        stView.button_next.setOnClickListener(buttonlistener);
        // State 0 hides the result area. State 1 shows the green result1 text, and state 2 shows
        // result2 in red with the answer filled in. Any other value leaves the area as inflated.
        switch (st.getState()) {
            case 0: //初始化数据，未作，
                stView.resultarea.setVisibility(View.GONE);
                break;
            case 1: //初始化数据，已对
                stView.resultarea.setVisibility(View.VISIBLE);
                stView.text_result.setTextColor(context.getResources().getColor(R.color.text_green));
                stView.text_result.setText(R.string.result1);
                break;
            case 2: //初始化数据，已错
                stView.resultarea.setVisibility(View.VISIBLE);
                String resultString = String.format(context.getString(R.string.result2),
                        st.getAnswer());
                stView.text_result.setTextColor(context.getResources().getColor(R.color.text_red));
                stView.text_result.setText(resultString);
                break;
            default:
                break;
        }
        // The analysis text is formatted and set even when it is hidden, so only its visibility
        // depends on whether the trimmed analysis is empty.
        String ana = st.getAnalyse().trim();
        if (ana.equals("")) {
            stView.text_analysis.setVisibility(View.GONE);
        } else {
            stView.text_analysis.setVisibility(View.VISIBLE);
        }
        String analysiString = String.format(context.getString(R.string.analysis), ana);
        stView.text_analysis.setText(analysiString);
        layoutview.setId(position);
        // The page is inserted at index 0 of the container and returned as the key object that
        // isViewFromObject and destroyItem receive.
        view.addView(layoutview, 0);
        return layoutview;

    }

    /**
     * Grades the current selection against nowst.getAnswer(). An empty selection only shows a
     * toast and changes nothing. The answer is right when the set holds the answer's characters
     * and no others: answer "AC" with {A, C, D} is wrong.
     */
    private void caculateResult(final ST nowst, STView nowstView, final int pos) {
        // An empty set cannot be graded, so no state changes and nothing is stored.
        if (result.size() == 0) {
            new ToastView(context).initToast(R.string.pleasecheckresult, Toast.LENGTH_SHORT);
            return;
        }
        // When ismnst is set, grading locks every option on the page so the answer cannot be
        // changed.
        if (ismnst) {
            for (CheckBox checkBox : nowstView.allcheckBoxs) {
                checkBox.setClickable(false);
            }
            for (RadioButton radioButton : nowstView.allRadioButtons) {
                radioButton.setClickable(false);
            }
        }
        nowstView.resultarea.setVisibility(View.VISIBLE);
        // Right needs equal size and every answer character in the set. For answer "AC", {A, C}
        // passes, and {A} fails the size check.
        boolean isok = result.size() == nowst.getAnswer().length();
        char[] resultchar = nowst.getAnswer().toCharArray();
        for (char c : resultchar) {
            if (!result.contains(c + "")) {
                isok = false;
                break;
            }
        }
        if (isok) {
            nowstView.text_result.setTextColor(context.getResources().getColor(R.color.text_green));
            nowstView.text_result.setText(R.string.result1);
            // The database only records the first grading of an untouched item. Later gradings
            // change state in memory only.
            if (nowst.getState() == 0)
                db_data.update_state(nowst, 1, isct);
            nowst.setState(1);
            handler.sendEmptyMessage(FinalVarible.WAIT_FRESH);
            // Saving myresult as the set's toString gives the "[A, C]" form that instantiateItem
            // searches with indexOf.
            nowst.setMyresult(result.toString());
            result.clear();
            // In exam mode, answering the last question correctly sends FNISH.
            if (ismnst && pos == getCount() - 1) {//模拟考试自动收卷，
                handler.sendEmptyMessage(FinalVarible.FNISH);
            }
        } else {
            nowstView.text_result.setTextColor(context.getResources().getColor(R.color.text_red));
            String resultString = String.format(context.getString(R.string.result2),
                    nowst.getAnswer());
            nowstView.text_result.setText(resultString);
            if (nowst.getState() == 0)
                db_data.update_state(nowst, 2, isct);
            nowst.setState(2);
            // In exam mode a wrong answer opens a dialog with the result and analysis. Confirming
            // (id 2) stores the captured selection, asks for the next page, and sends FNISH on the
            // last question.
            if (ismnst) {
                // The dialog body is the red result text followed by the raw analysis.
                String showinfo = nowstView.text_result.getText() + "\n"
                        + nowst.getAnalyse();
                // the selection is cleared below before the dialog is confirmed
                final String selected = result.toString();
                dialogUtil.commonDialog2(1, resultString, null, context.getString(R.string.sure), null, showinfo,
                        new DialogUtil.DialogCallBack() {
                            public void resulthandlerI(int id) {
                                if (id == 2) {//确定
                                    nowst.setMyresult(selected);
                                    handler.sendEmptyMessage(FinalVarible.FRESH);
                                    if (pos == getCount() - 1)
                                        handler.sendEmptyMessage(FinalVarible.FNISH);
                                }

                            }

                        });
            }
            // myresult is written right away as well. Confirming the dialog later writes the same
            // captured string again.
            nowst.setMyresult(result.toString());
            result.clear();
        }
    }

    /**
     * View holder created by initPageView and stored as the page's tag. It holds four radio
     * buttons and four check boxes in layout order.
     */
    static class STView {
        TextView text_sttitle;
        ImageView imageView;
        RadioButton demobox;
        List<RadioButton> allRadioButtons;
        List<CheckBox> allcheckBoxs;
        Button button_scanresult;
        Button button_next;
        Button button_collect;
        LinearLayout resultarea;
        TextView text_result;
        TextView text_analysis;
        RadioGroup radioGrouparea;
        LinearLayout cheboxarea;
        FrameLayout otherinfo;
        GifImageView gifView;
    }

    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * Sets the page whose holder the listeners read. Each call replaces SYNC_Playing with a new
     * object, and mLastPos is reset only when a page was already set.
     */
    public void setCurrentView(View mView) {
        if (currentView != null) {
            mLastPos = 0;
            currentView = null;
        }
        currentView = mView;
        SYNC_Playing = new Object();
    }

    /**
     * Inflates the page without a parent and stores the holder as its tag. When ismnst is set it
     * hides the result and next buttons and relabels collect as sureandnext. The first page
     * inflated becomes currentView if none is set yet, so the listeners have a holder before
     * setCurrentView is called.
     */
    private View initPageView() {
        stView = new STView();
        View view = fInflater.inflate(R.layout.activity_st_item, null);
        stView.text_sttitle = (TextView) view.findViewById(R.id.text_stinfo);
        stView.otherinfo = (FrameLayout) view.findViewById(R.id.otherinfo);
        stView.imageView = (ImageView) view.findViewById(R.id.imageview_pic);
        stView.gifView = (GifImageView) view.findViewById(R.id.gifview);

        // 选项相关
        // 多选
        stView.cheboxarea = (LinearLayout) view.findViewById(R.id.cheboxarea);
        stView.allcheckBoxs = new ArrayList<CheckBox>();
        stView.allcheckBoxs.add((CheckBox) view.findViewById(R.id.demo21));
        stView.allcheckBoxs.add((CheckBox) view.findViewById(R.id.demo22));
        stView.allcheckBoxs.add((CheckBox) view.findViewById(R.id.demo23));
        stView.allcheckBoxs.add((CheckBox) view.findViewById(R.id.demo24));
        // 单选
        stView.radioGrouparea = (RadioGroup) view.findViewById(R.id.radiogroup);
        stView.allRadioButtons = new ArrayList<RadioButton>();
        stView.allRadioButtons.add((RadioButton) view.findViewById(R.id.demo1));
        stView.allRadioButtons.add((RadioButton) view.findViewById(R.id.demo2));
        stView.allRadioButtons.add((RadioButton) view.findViewById(R.id.demo3));
        stView.allRadioButtons.add((RadioButton) view.findViewById(R.id.demo4));

        // 按钮
        stView.button_scanresult = (Button) view.findViewById(R.id.button_scanresult);
        stView.button_collect = (Button) view.findViewById(R.id.button_collect);
        stView.button_next = (Button) view.findViewById(R.id.button_next);
        if (ismnst) {
            stView.button_scanresult.setVisibility(View.GONE);
            stView.button_next.setVisibility(View.GONE);
            stView.button_collect.setText(R.string.sureandnext);
        }
        // 查看结果区域
        stView.resultarea = (LinearLayout) view.findViewById(R.id.linear_resultarea);
        stView.text_result = (TextView) view.findViewById(R.id.text_result);
        stView.text_analysis = (TextView) view.findViewById(R.id.text_analysis);

        view.setTag(stView);
        if (currentView == null) {
            currentView = view;
            SYNC_Playing = new Object();
        }
        return view;
    }

}
