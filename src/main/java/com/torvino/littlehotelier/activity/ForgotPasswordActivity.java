/*
 * Lets a user request a password reset by username. Typing into the email field enables or
 * disables the reset button and switches the input between active and inactive styles. A tap on
 * the reset area validates the field and sends the trimmed text to the forgot-password API. A
 * successful response swaps the input layout for a success layout, while an error response puts
 * the input into its error style and shows the server's message, or a default message if the error
 * body can't be read. Views and handlers are wired through ButterKnife in onCreate, which must run
 * before any of them are used.
 */
package com.torvino.littlehotelier.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.body.ForgotPwdBody;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {
	
	@BindView(R.id.tv_reset_password)
	TextView mBtnResetPassword;

	@BindView(R.id.edt_email)
	EditText mEdtEmail;

	@BindView(R.id.layout_success_reset)
	View layoutSuccessReset;

	@BindView(R.id.layout_input_reset)
	View layoutInputReset;

	@BindView(R.id.layout_validation_error)
	View mLayoutValidationError;

	@BindView(R.id.tv_validation_error)
	TextView mTextValidationError;
	
	//user name UI
	@BindView(R.id.layout_input_email)
	View layoutUserName;
	
	@BindView(R.id.divider_username)
	View dividerUserName;
	
	@BindView(R.id.icon_user_name)
	AwesomeFontTextView mIconUserName;

	ApiInterface apiService;
	
	/**
	 * Style states for toggleLayoutUserNameState. Any other value leaves the styling unchanged.
	 */
	private final int STATE_ACTIVE = 0;
	private final int STATE_DISABLE = 1;
	private final int STATE_ERROR = 2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		HeapInternal.autoInit(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		// Binding must follow setContentView, because ButterKnife looks up the views in the layout
		// just set.
		ButterKnife.bind(this);
		
		// The API client used by doResetPassword_Network. It must exist before the first reset
		// click.
		apiService = ApiClient.getClient(this).create(ApiInterface.class);
		buildProgressDialog();
	}

	@OnClick(R.id.layout_reset_password)
	public void onClickReset(View view){
		// An empty or whitespace-only field is rejected here. Other input passes this check, and
		// the request then sends the trimmed text.
		if(TextUtils.isEmpty(mEdtEmail.getEditableText().toString().trim())){
			mEdtEmail.setError(getResources().getText(R.string.string_require_field));
		}else{
			mEdtEmail.setError(null);
			doResetPassword_Network();
		}
	}

	@OnClick(R.id.layout_back_to_login)
	public void onBackToLogin(View view){
		finish();
	}

	@OnClick(R.id.layout_forgot_back)
	public void onBackForgot(){
		finish();
	}

	@OnTextChanged(value = R.id.edt_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterUserNameInput(Editable editable) {
		// Runs after each edit. An empty or whitespace-only entry disables the reset text view and
		// greys the field, and anything else enables it and shows the active style.
		if(TextUtils.isEmpty(mEdtEmail.getEditableText().toString().trim())){
			mBtnResetPassword.setEnabled(false);
			this.toggleLayoutUserNameState(STATE_DISABLE);
		}else {
			mBtnResetPassword.setEnabled(true);
			this.toggleLayoutUserNameState(STATE_ACTIVE);
		}
		// Any edit also hides a server error shown by the last request.
		this.hideValidationErrorLayout();
	}
	

	private void hideValidationErrorLayout() {
		if(mLayoutValidationError.getVisibility() == View.VISIBLE){
			mLayoutValidationError.setVisibility(View.GONE);
		}
	}
	
	private void toggleLayoutUserNameState(int state) {
		switch (state) {
		case STATE_ACTIVE:
			layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_active_bg));
			dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDividerActive));
			mIconUserName.setTextColor(getResources().getColor(R.color.colorUsernameActive));
			break;
		case STATE_DISABLE:
			layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_deactive_bg));
			dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDivider));
			mIconUserName.setTextColor(getResources().getColor(R.color.colorUsernameInactive));
			break;
		case STATE_ERROR:
			layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_error_bg));
			dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDividerError));
			mIconUserName.setTextColor(getResources().getColor(R.color.colorUsernameError));
			break;
		default:
			break;
		}
	}
	
	//Call service to reset password
	public void doResetPassword_Network(){
		// Progress is shown before the asynchronous call and hidden in both callbacks, so it is
		// dismissed whether the server answers or the call fails.
		showLoadingProgress();
		ForgotPwdBody forgotPwdBody = new ForgotPwdBody();
		forgotPwdBody.username = mEdtEmail.getEditableText().toString().trim();
		AnalyticsHelper.with(this);
		AnalyticsHelper.Track.track("api_action","reset_password");
		// The request carries the trimmed username and the currently selected locale. enqueue
		// sends it asynchronously, and the result arrives in one of the two callbacks below.
		Call<String> resultCall = apiService.forgotPassword(forgotPwdBody,  CurrencyUtils.currentSelectedLocale());
		resultCall.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Any 2xx status counts as success. The input layout goes INVISIBLE rather than
				// GONE, so it keeps its space while the success layout shows.
				if(response.isSuccessful()){
					layoutSuccessReset.setVisibility(View.VISIBLE);
					layoutInputReset.setVisibility(View.INVISIBLE);
				}else {
				   // A non-success status switches the field to its error style before the message
				   // is filled in.
				   toggleLayoutUserNameState(STATE_ERROR);
					try {
						// errorBody().string() reads the error body as text. An IOException while
						// reading it falls back to the default error string.
						ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
						HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, errorMessage.getMessage());
					} catch (IOException e) {
						HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, R.string.string_default_error_message);
					}
					mLayoutValidationError.setVisibility(View.VISIBLE);
				}
				hideLoadingProgress();		
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// A transport failure only dismisses the progress. No message is shown, and the
				// input keeps its current style.
				hideLoadingProgress();			
			}
		});
	}
}
