/*
 * Runs the sign-in and sign-up screen: email and password login or registration through
 * FirebaseAuth, plus Facebook and Google sign-in whose tokens are turned into Firebase
 * credentials. onCreate binds the views, wires the listeners, then setupLoginView creates
 * FirebaseAuth, sets password masking and builds the Facebook and Google clients, and night
 * colours are applied last; bindViews must come first because every later step dereferences the
 * bound fields. onClick routes each tapped view, and isLoginMode records which of the two panels
 * is visible. The static accessors read, replace or invoke members of a passed-in activity, and
 * progressDialog is replaced on each new attempt.
 */
package com.dravato.datota.animetv.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.vit.animetv.R;

import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.DialogDismissListener;
import unnamed.FacebookSuccessListener;
import unnamed.GoogleSignOutCallback;
import unnamed.GoogleSuccessListener;
import unnamed.LoadingDialog;
import unnamed.LoginCallback;
import unnamed.LoginEditorActionListener;
import unnamed.LoginFailureListener;
import unnamed.LoginSuccessListener;
import unnamed.AppUtils;
import unnamed.RegisterEditorActionListener;
import unnamed.RegisterFailureListener;
import unnamed.RegisterSuccessListener;
import unnamed.ResetSubmitListener;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    public ImageView showPassButton, showPassLoginButton, backButton;
    public FontTextView titleText,forgetPasswordText;
    public LinearLayout loginLayout, registerLayout, titleLayout,mainLayout;
    public EditText emailEdit, passwordEdit, emailRegisterEdit, passwordRegisterEdit;
    /**
     * The two password flags decide whether each password field is masked and which eye icon it
     * shows; both start false, so both fields start masked. isLoginMode is true while the login
     * panel is visible and false while the register panel is, and the back button reads it.
     */
    public boolean isRegisterPasswordShown = false, isLoginPasswordShown = false, isLoginMode = true;
    /**
     * Always non-null after onCreate, because setupLoginView creates a default one; the failure
     * paths in onActivityResult call dismiss on it without a null check.
     */
    public LoadingDialog progressDialog;
    public FontTextView loginActionText, goRegisterText, registerActionText;

    // Firebase
    public FirebaseAuth firebaseAuth;

    // Google
    public GoogleApiClient googleApiClient;
    public FontTextView loginFastTitle, loginNormalTitle,googleTitle,facebookTitle;
    public RelativeLayout facebookLoginLayout, googleLoginLayout;

    // Facebook
    public LoginButton facebookLoginButton;

    /**
     * Created in initFacebookLogin during onCreate; onActivityResult forwards every result to it,
     * so it must exist before any result arrives.
     */
    public CallbackManager callbackManager;

    public static EditText getEmailEdit(LoginActivity activity) {
        return activity.emailEdit;
    }

    public static void startLogin(LoginActivity activity) {
        activity.loginWithEmail();
    }

    public static GoogleApiClient getGoogleApiClient(LoginActivity activity) {
        return activity.googleApiClient;
    }

    public static void startRegister(LoginActivity activity) {
        activity.registerWithEmail();
    }

    public static LoadingDialog getProgressDialog(LoginActivity activity) {
        return activity.progressDialog;
    }

    public static LinearLayout getLoginLayout(LoginActivity activity) {
        return activity.loginLayout;
    }

    public static LinearLayout getRegisterLayout(LoginActivity activity) {
        return activity.registerLayout;
    }

    public static EditText getEmailRegisterEdit(LoginActivity activity) {
        return activity.emailRegisterEdit;
    }

    public static EditText getPasswordRegisterEdit(LoginActivity activity) {
        return activity.passwordRegisterEdit;
    }

    public static EditText getPasswordEdit(LoginActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * Returns the same dialog it stores, so a caller can assign and use it in one expression.
     */
    public static LoadingDialog setProgressDialog(LoginActivity activity, LoadingDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    public static void startFacebookLogin(LoginActivity activity, String token) {
        activity.loginWithFacebookToken(token);
    }

    /**
     * A null transformation method shows the text plainly and a PasswordTransformationMethod masks
     * it; setSelection then puts the cursor back at the end of the text after the transformation
     * is swapped.
     */
    public final void toggleRegisterPasswordVisibility() {
        if (isRegisterPasswordShown) {
            isRegisterPasswordShown = false;
            showPassButton.setImageResource(R.drawable.ic_eye_gray);
            passwordRegisterEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordRegisterEdit.setSelection(passwordRegisterEdit.getText().toString().length());
        } else {
            isRegisterPasswordShown = true;
            showPassButton.setImageResource(R.drawable.ic_eye);
            passwordRegisterEdit.setTransformationMethod(null);
            passwordRegisterEdit.setSelection(passwordRegisterEdit.getText().toString().length());
        }
    }
    /**
     * Same toggle as the register field but with its own flag and icon, so the two fields can be
     * shown or hidden independently.
     */
    public final void toggleLoginPasswordVisibility() {
        if (isLoginPasswordShown) {
            isLoginPasswordShown = false;
            showPassLoginButton.setImageResource(R.drawable.ic_eye_gray);
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else {
            isLoginPasswordShown = true;
            showPassLoginButton.setImageResource(R.drawable.ic_eye);
            passwordEdit.setTransformationMethod(null);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    /**
     * Only when AppConfig.displayMode is 1 are these colours applied; otherwise the layout's own
     * colours stay. This must run after bindViews, because it touches every bound view.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            loginLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            registerLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));

            goRegisterText.setTextColor(getResources().getColor(R.color.colorOrange));
            googleTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            facebookTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            loginFastTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            loginNormalTitle.setTextColor(getResources().getColor(R.color.colorWhite));

            passwordRegisterEdit.setTextColor(getResources().getColor(R.color.colorWhite));
            passwordEdit.setTextColor(getResources().getColor(R.color.colorWhite));
            emailRegisterEdit.setTextColor(getResources().getColor(R.color.colorWhite));
            emailEdit.setTextColor(getResources().getColor(R.color.colorWhite));

            passwordRegisterEdit.setHintTextColor(getResources().getColor(R.color.colorGray));
            passwordEdit.setHintTextColor(getResources().getColor(R.color.colorGray));
            emailRegisterEdit.setHintTextColor(getResources().getColor(R.color.colorGray));
            emailEdit.setHintTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to the Facebook callbackManager
        // before the Google branch below runs.
        super.onActivityResult(requestCode, resultCode, data);
        // Mặc định cho facebook
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Only request code 2468 is handled as a Google sign-in result. On success with an
        // account, its ID token goes to loginWithGoogleToken and the loading dialog stays open; a
        // null account or an unsuccessful result dismisses the dialog and shows a toast.
        if (requestCode == 2468) {
            // Get the SignInResult
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // If the login success
            if (result.isSuccess()) {
                // Get account information
                GoogleSignInAccount account = result.getSignInAccount();

                // Check null
                if (account != null) {
                    loginWithGoogleToken(account.getIdToken());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Đăng nhập không thành công. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Logs the status code and message of the failed result before the user-facing
                // toast.
                Log.e("KENDO", "onActivityResult: " + result.getStatus().getStatusCode() + " | " + result.getStatus().getStatusMessage());
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Đăng nhập không thành công. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields; each branch corresponds to a
        // view registered in setClickListeners. The login and register actions hide the keyboard
        // first and only send a request when AppUtils reports a network, otherwise they show the
        // no-connection toast.
        if (view == loginActionText) {
            AppUtils.hideKeyboard(emailEdit, LoginActivity.this);
            if (AppUtils.isNetworkAvailable(this))
                loginWithEmail();
            else
                Toast.makeText(LoginActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        } else if (view == goRegisterText) {
            // Switching to the register panel clears both register fields, so earlier input and
            // errors are not carried over.
            isLoginMode = false;
            titleText.setText("Đăng ký");

            registerLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            emailRegisterEdit.setText("");
            passwordRegisterEdit.setText("");
            AppUtils.hideKeyboard(emailRegisterEdit, LoginActivity.this);
        } else if (view == registerActionText) {
            AppUtils.hideKeyboard(emailRegisterEdit, LoginActivity.this);
            if (AppUtils.isNetworkAvailable(this))
                registerWithEmail();
            else
                Toast.makeText(LoginActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        } else if (view == showPassButton) {
            toggleRegisterPasswordVisibility();
        }else if(view == showPassLoginButton){
            toggleLoginPasswordVisibility();
        } else if (view == facebookLoginLayout) {
            // Removes all WebView cookies and clears the current Facebook AccessToken before
            // triggering the login button, so the login does not reuse an earlier session. The
            // outcome comes back through onActivityResult into callbackManager and the registered
            // LoginCallback.
            if (AppUtils.isNetworkAvailable(this)) {
                progressDialog = new LoadingDialog(this, R.drawable.ic_loading, "Đang đăng nhập");
                progressDialog.show();
                // Xóa cache facebook
                CookieManager.getInstance().removeAllCookie();
                AccessToken.setCurrentAccessToken(null);

                // Thực hiện login
                facebookLoginButton.performClick();
            } else {
                Toast.makeText(LoginActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
            }
        } else if (view == googleLoginLayout) {
            if (AppUtils.isNetworkAvailable(this)) {
                progressDialog = new LoadingDialog(this, R.drawable.ic_loading, "Đang đăng nhập");
                progressDialog.show();
                // The Google account is signed out first and GoogleSignOutCallback receives the
                // result; the loading dialog shown here is only dismissed in this class by the
                // failure paths of onActivityResult.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new GoogleSignOutCallback(this));
            } else {
                Toast.makeText(LoginActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
            }
        } else if (view == backButton) {
            // In login mode back closes the activity with the exit animation; in register mode it
            // only returns to the login panel without clearing the login fields.
            if (isLoginMode) {
                finish();
                overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
            } else {
                AppUtils.hideKeyboard(emailEdit, LoginActivity.this);
                isLoginMode = true;
                titleText.setText("Đăng nhập");

                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
            }
        }else if(view == forgetPasswordText){
            showResetPasswordDialog();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called by the auto-managed GoogleApiClient when it cannot connect; it makes the login
        // panel visible and shows a toast.
        loginLayout.setVisibility(View.VISIBLE);
        Toast.makeText(LoginActivity.this, "Google Play Services đang gặp vấn đề. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(LoginActivity.this);

        setContentView(R.layout.activity_login);

        // Order matters: setClickListeners, setupLoginView and applyNightTheme all dereference
        // fields that bindViews assigns, and bindViews needs the content view set just above.
        bindViews();
        setClickListeners();

        // Ánh xạ mọi thứ khi đăng nhập bằng email
        setupLoginView();

        // Apply theme
        applyNightTheme();
    }

    /**
     * callbackManager is created before registerCallback because the button reports its result
     * through it; the LoginCallback receives this activity.
     */
    public final void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        facebookLoginButton.clearPermissions();
        facebookLoginButton.registerCallback(callbackManager, new LoginCallback(LoginActivity.this));
    }

    public final void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed. Because requestIdToken is set with the web
        // client id, a successful sign-in carries the ID token that loginWithGoogleToken needs.
        googleApiClient = new GoogleApiClient.Builder(LoginActivity.this).enableAutoManage(LoginActivity.this, LoginActivity.this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * Every lookup assumes the view types in activity_login; a mismatched type fails with a
     * ClassCastException, and a missing id leaves the field null.
     */
    public final void bindViews() {
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (FontTextView) findViewById(R.id.tvTitle);
        showPassButton = (ImageView) findViewById(R.id.ivShowPass);
        showPassLoginButton =(ImageView) findViewById(R.id.ivShowPassLogin);
        loginLayout = (LinearLayout) findViewById(R.id.lnLogin);
        mainLayout = (LinearLayout) findViewById(R.id.lnMain);
        registerLayout = (LinearLayout) findViewById(R.id.lnRegister);
        emailEdit = (EditText) findViewById(R.id.edtEmail);
        passwordEdit = (EditText) findViewById(R.id.edtPassword);
        emailRegisterEdit = (EditText) findViewById(R.id.edtEmailRegister);
        passwordRegisterEdit = (EditText) findViewById(R.id.edtPasswordRegister);
        loginActionText = (FontTextView) findViewById(R.id.tvLoginAction);
        goRegisterText = (FontTextView) findViewById(R.id.tvGoRegister);
        registerActionText = (FontTextView) findViewById(R.id.tvRegisterAction);
        loginFastTitle = (FontTextView) findViewById(R.id.titleLoginFast);
        loginNormalTitle = (FontTextView) findViewById(R.id.titleLoginNormal);
        facebookLoginLayout = (RelativeLayout) findViewById(R.id.loginFacebook);
        googleLoginLayout = (RelativeLayout) findViewById(R.id.loginGoogle);
        facebookTitle = (FontTextView) findViewById(R.id.titleFacebook);
        googleTitle = (FontTextView) findViewById(R.id.titleGoogle);
        forgetPasswordText = (FontTextView) findViewById(R.id.tvForgetPassword);
    }

    public final void loginWithEmail() {
        boolean hasErrorLogin = false;

        // Lấy toàn bộ email và password làm thành 1 chuỗi, dẹp khoảng trắng
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // Kiểm tra email rỗng
        if (TextUtils.isEmpty(email)) {
            hasErrorLogin = true;
            emailEdit.setError("Chưa điền thông tin");
        }

        // Check password rỗng
        if (TextUtils.isEmpty(password)) {
            hasErrorLogin = true;
            passwordEdit.setError("Chưa điền thông tin");
        }

        // Check lỗi
        if (!hasErrorLogin) {
            progressDialog = new LoadingDialog(this, R.drawable.ic_loading, "Đang đăng nhập");
            progressDialog.show();

            firebaseAuth.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(new LoginSuccessListener(LoginActivity.this, email, password))
                    .addOnFailureListener(new LoginFailureListener(LoginActivity.this));
        }
    }

    /**
     * Checks run in order and setError overwrites an earlier message on the same field. An empty
     * password fails both the empty check and the length check, so it ends up showing
     * least_six_char; "abc12" has length 5 and fails only the length check. An empty email has no
     * "@" either, so it ends up showing invalid_email. The request is sent only when no rule
     * failed.
     */
    public final void registerWithEmail() {
        // Ẩn nút keyboard
        AppUtils.hideKeyboard(passwordRegisterEdit, LoginActivity.this);
        // Biến check lỗi
        boolean hasErrorRegister = false;

        // Lấy toàn bộ nội dung email và mk
        String email = emailRegisterEdit.getText().toString().trim();
        String password = passwordRegisterEdit.getText().toString().trim();
        // Check mail
        if (TextUtils.isEmpty(email)) {
            hasErrorRegister = true;
            emailRegisterEdit.setError(getString(R.string.mandatory));
        }
        // Check mk
        if (TextUtils.isEmpty(password)) {
            hasErrorRegister = true;
            passwordRegisterEdit.setError(getString(R.string.mandatory));
        }
        // Check độ dài mk
        if (password.length() < 6) {
            hasErrorRegister = true;
            passwordRegisterEdit.setError(getString(R.string.least_six_char));
        }
        // Check định dạng email
        if (!email.contains("@")) {
            hasErrorRegister = true;
            emailRegisterEdit.setError(getString(R.string.invalid_email));
        }
        // Nếu ko có lỗi
        if (!hasErrorRegister) {
            progressDialog = new LoadingDialog(this, R.drawable.ic_loading, "Đang đăng ký");
            progressDialog.show();

            firebaseAuth.createUserWithEmailAndPassword(email, password)
                    .addOnSuccessListener(new RegisterSuccessListener(LoginActivity.this, email))
                    .addOnFailureListener(new RegisterFailureListener(LoginActivity.this));
        }
    }
    /**
     * The layout is picked by AppConfig.displayMode, with 1 meaning the night variant. Views are
     * looked up only after setContentView, because the dialog has no content before it.
     */
    public final void showResetPasswordDialog(){
        Dialog dialog = new Dialog(LoginActivity.this);
        // Loại bỏ viền (title)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Set background cho dialog là transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Kiểm tra giao diện
        if (AppConfig.displayMode == 1)
            dialog.setContentView(R.layout.dialog_reset_password_night);
        else
            dialog.setContentView(R.layout.dialog_reset_password);
        // All lookups below go through the dialog, so R.id.edtEmail resolves to the field in the
        // dialog layout, not to the activity's emailEdit.
        dialog.show();

        // Ánh xạ mọi thứ cho nó
        EditText emailResetPass = (EditText) dialog.findViewById(R.id.edtEmail);
        ImageView close = (ImageView) dialog.findViewById(R.id.ivClose);
        FontTextView boqua = (FontTextView) dialog.findViewById(R.id.tvBoQua);
        FontTextView ok = (FontTextView) dialog.findViewById(R.id.tvOK);
        // Hàm xử lý
        boqua.setOnClickListener(new DialogDismissListener(LoginActivity.this,dialog));
        close.setOnClickListener(new DialogDismissListener(LoginActivity.this,dialog));
        ok.setOnClickListener(new ResetSubmitListener(LoginActivity.this,emailResetPass,dialog));
    }

    /**
     * Sets the screen to its starting state: a default loading dialog, the FirebaseAuth instance
     * used by the email methods, the login panel visible, and each password field masked or shown
     * according to its flag. The Facebook and Google clients are built here, so the social logins
     * only work after this has run.
     */
    public final void setupLoginView() {
        progressDialog = new LoadingDialog(this, R.drawable.ic_loading, "Đang đăng nhập");

        // Khởi tạo đăng nhập dùng email
        firebaseAuth = FirebaseAuth.getInstance();

        // Set về mặc định
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);

        if (!isRegisterPasswordShown) {
            showPassButton.setImageResource(R.drawable.ic_eye_gray);
            passwordRegisterEdit.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            showPassButton.setImageResource(R.drawable.ic_eye);
            passwordRegisterEdit.setTransformationMethod(null);
        }
        if(!isLoginPasswordShown){
            showPassLoginButton.setImageResource(R.drawable.ic_eye_gray);
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        }else{
            showPassLoginButton.setImageResource(R.drawable.ic_eye);
            passwordEdit.setTransformationMethod(null);
        }

        // Ánh xạ và setup khi đăng nhập bằng facebook
        initFacebookLogin();

        // Ánh xạ và setup khi đăng nhập bằng Google
        initGoogleSignIn();

        AppUtils.hideKeyboard(passwordEdit, LoginActivity.this);
    }

    /**
     * This activity is the click listener for every action view; the Enter-key actions of the two
     * password fields use separate listener classes that are given this activity.
     */
    public final void setClickListeners() {
        backButton.setOnClickListener(this);
        loginActionText.setOnClickListener(this);
        goRegisterText.setOnClickListener(this);
        registerActionText.setOnClickListener(this);
        showPassButton.setOnClickListener(this);
        showPassLoginButton.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        googleLoginLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        passwordRegisterEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
    }

    /**
     * Turns the Facebook access token into a Firebase credential and signs in; failures go to the
     * same LoginFailureListener used by the email login, while success goes to
     * FacebookSuccessListener along with the token.
     */
    public final void loginWithFacebookToken(String token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token);

        FirebaseAuth.getInstance()
                .signInWithCredential(credential)
                .addOnSuccessListener(new FacebookSuccessListener(LoginActivity.this, token))
                .addOnFailureListener(new LoginFailureListener(LoginActivity.this));
    }

    public final void loginWithGoogleToken(String token) {
        // Builds the Google credential from the ID token only, passing null for the access token;
        // success goes to GoogleSuccessListener with the token and failure to the shared
        // LoginFailureListener.
        AuthCredential credential = GoogleAuthProvider.getCredential(token, null);

        FirebaseAuth.getInstance()
                .signInWithCredential(credential)
                .addOnSuccessListener(new GoogleSuccessListener(LoginActivity.this, token))
                .addOnFailureListener(new LoginFailureListener(LoginActivity.this));
    }
}
