/*
 * Shows a speaking-evaluation report for one lesson. It displays the book and lesson titles from
 * the launching intent, the logged-in user's avatar and name, and four scores averaged from a JSON
 * list of per-item results. initViews reads the extras and then calls computeScores, which fills
 * the score views and builds shareUrl. onClick later hands shareUrl to the share popup, so the
 * share button relies on computeScores having run.
 */
package com.beldavex.live.now.ui.mine;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.ui.SmartOralEvaluationActivity;
import com.beldavex.live.now.ui.entity.ScoreEntity;
import com.beldavex.live.now.util.ShareUtils;
import com.beldavex.live.utils.AvatarLoader;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartOralEvaluationTestReportActivity extends SimpleActivity implements View.OnClickListener {

	private Toolbar toolbar;
	private TextView  toolbarTitle;
	private View      spaceView;

	/**
	 * 书名
	 */
	private TextView bookName;

	/**
	 * 课程名称
	 */
	private TextView catalogueName;

	private ImageView avatar;
	/**
	 * 用户名
	 */
	private TextView userName;

	/**
	 * 总分
	 */
	private TextView scores;

	/**
	 * 流利度
	 */
	private TextView fluency;
	/**
	 * 完整度
	 */
	private TextView integrity;
	/**
	 * 准确度
	 */
	private TextView accuracy;

	/**
	 * 分享按钮
	 */
	private TextView shareButton;

	/**
	 * Intent extras read once in initViews. title and courseName are reused by computeScores and
	 * by the share text.
	 */
	private String scoresJson,title,courseName,courseId;

	private String shareUrl;


	@Override
	protected void initViews() {
		toolbar = findViewById(R.id.tool_bar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		bookName = findViewById(R.id.tv_bookname);
		catalogueName = findViewById(R.id.tv_catalogue_name);
		userName = findViewById(R.id.tv_username);
		avatar = findViewById(R.id.iv_avatar);
		scores = findViewById(R.id.tv_scores);
		fluency = findViewById(R.id.tv_fluency);
		integrity = findViewById(R.id.tv_integrity);
		accuracy = findViewById(R.id.tv_accuracy);
		shareButton = findViewById(R.id.tv_share);
		spaceView = findViewById(R.id.view_space);

		this.scoresJson = getIntent().getStringExtra(SmartOralEvaluationActivity.EXTRA_DATA_SCORES);
		this.title=getIntent().getStringExtra(SmartOralEvaluationActivity.EXTRA_TITLE);
		this.courseName=getIntent().getStringExtra(SmartOralEvaluationActivity.EXTRA_CLASS_TITLE);
		this.courseId=getIntent().getStringExtra(SmartOralEvaluationActivity.EXTRA_CLASS_ID);

		catalogueName.setText(courseName);
		bookName.setText(title);

		setupToolbar(toolbar, toolbarTitle, UiUtils.getString(R.string.smart_oral_evaluation), true);

		// The stored user is used directly with no null check, so this screen expects someone to
		// be logged in.
		UserBean userBean = App.getInstance().getLoginUser();

		AvatarLoader.loadAvatar(userBean.getAvatar(), avatar);

		userName.setText(userBean.getUser_nicename());

		shareButton.setOnClickListener(this);

		computeScores();
		AssetManager manager = getAssets();
		Typeface font = Typeface.createFromAsset(manager, "fonts/yahei_bold.ttf");
		bookName.setTypeface(font);
		scores.setTypeface(font);
		accuracy.setTypeface(font);
		integrity.setTypeface(font);
		fluency.setTypeface(font);
	}

	@Override
	public void onClick(View view) {
		// The share text is the displayed total score followed by a fixed invitation. shareUrl
		// comes from computeScores.
		if (this.shareButton == view) {
			ShareUtils.showSharePopupAndShare(this, spaceView, scores.getText().toString() + "分, 你也一起来试试看吧", title, courseName, shareUrl);
		}
	}

	private void computeScores(){
		Gson gson=new Gson();

		List<ScoreEntity> scorelist = gson.fromJson(scoresJson, new TypeToken<List<ScoreEntity>>() {
		}.getType());

		// Sums start at zero. A null parse result is replaced with an empty list so that the
		// divisions below still run.
		double _fluency=0,_integrity=0,_accuracy=0,_scores=0;

		if (scorelist!=null){
			int size = scorelist.size();
			for (int i = 0; i <size ; i++) {
				_fluency+=scorelist.get(i).getPronFluency();
				_integrity+=scorelist.get(i).getPronCompletion();
				_accuracy+=scorelist.get(i).getPronAccuracy();
				_scores+=scorelist.get(i).getSuggestedScore();
			}
		} else {
			scorelist = new ArrayList<>();
		}

		// Fluency and completeness are averaged and multiplied by 100, while accuracy and the
		// total are averaged as they are; all four are floored to whole numbers. Example: fluency
		// values 0.5 and 0.75 give 1.25 / 2 * 100 = 62.5, shown as 62, and accuracy values 80 and
		// 91 give 85.5, shown as 85. With no entries, 0 / 0 is NaN, and casting NaN to int gives
		// 0, so every score reads 0.
		String fluency=""+(int)Math.floor(_fluency/scorelist.size()*100);
		String integrity=""+(int)Math.floor(_integrity/scorelist.size()*100);
		String accuracy=""+(int)Math.floor(_accuracy/scorelist.size());
		String scores=""+(int)Math.floor(_scores/scorelist.size());

		this.fluency.setText(fluency);
		this.integrity.setText(integrity);
		this.accuracy.setText(accuracy);
		this.scores.setText(scores);

		String str1="&uid="+App.getInstance().getUidOrDefault();
		// num packs the four displayed values as total-accuracy-fluency-integrity, joined by
		// dashes.
		String str2="&num="+scores+"-"+accuracy+"-"+fluency+"-"+integrity;
		String str3="&course_name="+courseName;
		String str4="&title="+title;
		String str5="&course_id="+courseId;

		shareUrl="http://app.example/share/shareTalkback?"+str1+str2+str3+str4+str5;
		Logger.d((Object) ("shareUrl"+shareUrl));
	}

	@Override
	public void finishWithResult() {
		// Reports RESULT_OK to the caller before the base class finishes the screen.
		setResult(RESULT_OK);
		super.finishWithResult();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_report;
	}
}
