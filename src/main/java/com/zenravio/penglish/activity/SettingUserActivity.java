/*
 * Shows the login state of four linked social accounts, each with a login button and a name label.
 * onCreate checks each account through SocialAuth: a logged-in row gets the setting_logout look
 * and its stored name, and any other row gets the setting_login look. It then attaches one click
 * listener to each button and to the back button. onStart repeats only the logged-in half of each
 * check and posts one runnable per logged-in account to the current thread's queue. The handlers
 * and runnables are given this activity, so the view fields are set before they run.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.penglish.R;
import com.zenravio.penglish.auth.SocialAuth;

/**
 * 
 * ClassName : SettingUserActivity
 * Description : 绑定设置
 */
public class SettingUserActivity extends Activity {
	
    SharedPreferences qzonePrefs;
    
    SharedPreferences renPrefs;
    
    SharedPreferences tencentPrefs;
    
    SharedPreferences accountPrefs;
    
    TextView renrenNameText;
    
    TextView tencentNameText;
    
    TextView qzoneNameText;
    
    TextView mainNameText;
    
    /**
     * The layout ids do not match the rows: setting_user_*_renren is the Tencent Weibo row,
     * setting_user_*_tencent the Qzone row and setting_user_*_qzone the Renren row.
     */
    Button renrenLoginButton;
    
    Button qzoneLoginButton;
    
    Button tencentLoginButton;
    
    Button mainLoginButton;
    
    private ImageView backButton;
    
    /**
     * These are built with the activity during construction, before onCreate runs, so they exist
     * before any view field is set.
     */
    Handler tencentNameHandler = new UserNameHandler(this);
    
    Handler qzoneNameHandler = new UserNickHandler(this);
    
    Handler profileHandler = new UserProfileHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_user);
        AnalyticsHelper.init(this);
        AnalyticsHelper.onEvent(this,"SettingUserActivity");
        // There is one preferences file per account.
        this.accountPrefs = getSharedPreferences("sp_sp_sp", MODE_PRIVATE);
        this.renPrefs = getSharedPreferences("sp_ren", MODE_PRIVATE);
        this.tencentPrefs = getSharedPreferences("sp_tenxun", MODE_PRIVATE);
        this.qzonePrefs = getSharedPreferences("sp_kongjian", MODE_PRIVATE);
        backButton = (ImageView)this.findViewById(R.id.setting_user_button_back);
        this.mainLoginButton = (Button)this.findViewById(R.id.setting_user_button_sina);
        this.tencentLoginButton = (Button)this.findViewById(R.id.setting_user_button_renren);
        this.qzoneLoginButton = (Button)this.findViewById(R.id.setting_user_button_tencent);
        this.mainNameText = (TextView)this.findViewById(R.id.setting_user_text_sina);
        this.qzoneNameText = (TextView)this.findViewById(R.id.setting_user_text_tencent);
        this.tencentNameText = (TextView)this.findViewById(R.id.setting_user_text_renren);
        this.renrenLoginButton = (Button)this.findViewById(R.id.setting_user_button_qzone);
        this.renrenNameText = (TextView)this.findViewById(R.id.setting_user_text_qzone);
       
        // Both checks must pass: the restored session must not be null, and the validity test, run
        // with the application context, must succeed. If either fails, the row takes the login
        // look and its name label keeps the text the layout gave it.
        if ((SocialAuth.restoreWeiboSession(this) != null) && (SocialAuth.isWeiboSessionValid(getApplicationContext()))) {
        	// Writes the chosen state to standard output, which Android sends to the log.
        	System.out.println("注销");
            this.mainLoginButton.setText("注销");
            // setTextColor takes an ARGB int. White is used on the logout background. -11974327
            // is 0xFF494949, an opaque grey, used on the login background.
            this.mainLoginButton.setTextColor(Color.WHITE);
            this.mainLoginButton.setBackgroundResource(R.drawable.setting_logout);
            this.mainNameText.setText(SocialAuth.getUserName(this));
        }
        else {
        	System.out.println("登录");
            this.mainLoginButton.setText("登录");
            this.mainLoginButton.setTextColor(-11974327);
            this.mainLoginButton.setBackgroundResource(R.drawable.setting_login);
        }
        // This is the same check for the second row. Per the note on the fields, these writes land
        // in the layout's renren views.
        if ((SocialAuth.restoreTencentSession(this) != null) && (SocialAuth.isTencentSessionValid(getApplicationContext()))) {
            this.tencentLoginButton.setText("注销");
            this.tencentLoginButton.setTextColor(Color.WHITE);
            this.tencentLoginButton.setBackgroundResource(R.drawable.setting_logout);
            this.tencentNameText.setText(SocialAuth.getTencentNick(this));
        }
        else {
            this.tencentLoginButton.setText("登录");
            this.tencentLoginButton.setTextColor(-11974327);
            this.tencentLoginButton.setBackgroundResource(R.drawable.setting_login);
        }
        // The qzone-named fields hold the layout's tencent views, so this block drives that row.
        if ((SocialAuth.restoreQzoneSession(this) != null) && (SocialAuth.isQzoneSessionValid(getApplicationContext()))) {
            this.qzoneLoginButton.setText("注销");
            this.qzoneLoginButton.setTextColor(Color.WHITE);
            this.qzoneLoginButton.setBackgroundResource(R.drawable.setting_logout);
            this.qzoneNameText.setText(SocialAuth.getQzoneUserName(this));
        }
        else {
            this.qzoneLoginButton.setText("登录");
            this.qzoneLoginButton.setTextColor(-11974327);
            this.qzoneLoginButton.setBackgroundResource(R.drawable.setting_login);
        }
        // Renren is checked by its access token rather than a restored session.
        if ((SocialAuth.getRenrenAccessToken(this) != null) && (SocialAuth.isRenrenSessionValid(getApplicationContext()))) {
            // renrenLoginButton and renrenNameText hold the layout's qzone views.
            this.renrenLoginButton.setText("注销");
            this.renrenLoginButton.setTextColor(Color.WHITE);
            this.renrenLoginButton.setBackgroundResource(R.drawable.setting_logout);
            this.renrenNameText.setText(SocialAuth.getRenrenUserName(this));
        }
        else {
            this.renrenLoginButton.setText("登录");
            this.renrenLoginButton.setTextColor(-11974327);
            this.renrenLoginButton.setBackgroundResource(R.drawable.setting_login);
        }
 
        // Listeners are attached only here. onStart changes labels and backgrounds but leaves
        // these listeners in place across restarts.
        backButton.setOnClickListener(new UserCloseClickListener(this));
        mainLoginButton.setOnClickListener(new QqLogoutClickListener(this));
        tencentLoginButton.setOnClickListener(new TencentLoginClickListener(this));
        qzoneLoginButton.setOnClickListener(new SettingUserAccountClickListener(this));
        renrenLoginButton.setOnClickListener(new SettingUserRenrenClickListener(this));
    }

    /**
     * Runs after onCreate and again each time the screen comes back to the foreground. A row whose
     * session became valid meanwhile switches to the logout look. Only the logged-in branch is
     * repeated, so a row whose session ended keeps the look it already had.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if ((SocialAuth.restoreWeiboSession(this) != null) && SocialAuth.isWeiboSessionValid(getApplicationContext())) {
            this.mainLoginButton.setText("注销");
            this.mainLoginButton.setTextColor(Color.WHITE);
            this.mainLoginButton.setBackgroundResource(R.drawable.setting_logout);
            // The name is not set in this block. The posted runnable runs after onStart returns,
            // on this thread, and is given the activity.
            new Handler().post(new SettingUserMessageRunnable(this));
        }
        if ((SocialAuth.restoreTencentSession(this) != null) && SocialAuth.isTencentSessionValid(getApplicationContext())) {
            this.tencentLoginButton.setText("注销");
            this.tencentLoginButton.setTextColor(Color.WHITE);
            this.tencentLoginButton.setBackgroundResource(R.drawable.setting_logout);
            new Handler().post(new UserRefreshRunnable(this));
        }
        // Posted runnables run in the order posted, so this row's runnable runs before the qzone
        // row's.
        if ((SocialAuth.getRenrenAccessToken(this) != null) && SocialAuth.isRenrenSessionValid(getApplicationContext())) {
            this.renrenLoginButton.setText("注销");
            this.renrenLoginButton.setTextColor(Color.WHITE);
            this.renrenLoginButton.setBackgroundResource(R.drawable.setting_logout);
            new Handler().post(new UserAvatarRunnable(this));
        }
        if ((SocialAuth.restoreQzoneSession(this) != null) && SocialAuth.isQzoneSessionValid(getApplicationContext())) {
            this.qzoneLoginButton.setText("注销");
            this.qzoneLoginButton.setTextColor(Color.WHITE);
            this.qzoneLoginButton.setBackgroundResource(R.drawable.setting_logout);
            new Handler().post(new UserInfoRunnable(this));
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }
 
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
   }
}
