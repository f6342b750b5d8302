/*
 * Abstract base for signing screens: lays out a header, the user's name, today's date and a
 * signature pad. The sign-here hint and the submit menu item switch between two states. Before a
 * stroke the hint shows and submit is hidden; the first stroke, reported through
 * SignatureStartedCallback and notifySignatureStarted, flips them; clear restores them. Subclasses
 * reach the views through the getters and act on the submit item.
 */
package com.weldaza.fma.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserState;
import com.weldaza.sfactorsanfrancisco.R;
import com.mindbodyonline.android.views.SignatureView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.android.compat.ViewModelCompat;

public abstract class SignatureEntryActivity extends BmaAppCompatActivity {

    private SignatureView signatureView;
    private RelativeLayout signatureParent;
    private MenuItem submitMenuItem;
    private View clearButton;
    private View signHereHint;

    private TextView headerText;
    private TextView userNameText;
    private TextView dateText;

    /**
     * Koin view model scoped to this activity, created on the first getValue call.
     */
    private final Lazy<UserViewModel> userViewModel =
            ViewModelCompat.viewModel(this, UserViewModel.class);

    private void onNavigationClicked(View view) {
        finish();
    }

    private void showUserName(UserState currentUser, UserState selectedUser) {
        // The string gets the selected user's name first and the current user's name second.
        userNameText.setText(
                getString(R.string.signature_user_name, selectedUser.getName(),
                        currentUser.getName()));
    }

    private void onUserLoaded(UserState currentUser) {
        // Family accounts show both the selected and the current user's name and update whenever
        // the selection changes. Other accounts show only the current name. Each emission replaces
        // the selection observer of the one before.
        userViewModel.getValue().getSelectedUser().removeObservers(this);
        if (currentUser.isFamilyAccount()) {
            userViewModel.getValue().getSelectedUser()
                    .observe(this, selectedUser ->
                            showUserName(currentUser, selectedUser));
        } else {
            userNameText.setText(currentUser.getName());
        }
    }

    private void onClearClicked(View view) {
        signatureView.clearSignature();
        signHereHint.setVisibility(View.VISIBLE);

        submitMenuItem.setVisible(false);
    }

    private void onSignatureStarted(MotionEvent motionEvent) {
        signHereHint.setVisibility(View.GONE);
        submitMenuItem.setVisible(true);
    }

    /**
     * Static entry point used by SignatureStartedCallback to reach the private onSignatureStarted.
     */
    @SuppressWarnings("unused")
    public static void notifySignatureStarted(SignatureEntryActivity activity,
                                              MotionEvent motionEvent) {
        activity.onSignatureStarted(motionEvent);
    }

    public View getHintView() {
        return signHereHint;
    }

    public RelativeLayout getSignatureParent() {
        return signatureParent;
    }

    public SignatureView getSignatureView() {
        return signatureView;
    }

    public MenuItem getSubmitItem() {
        return submitMenuItem;
    }

    public void setHeaderText(String headerText) {
        this.headerText.setText(headerText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_entry);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ToolbarKt.setNavigationClickListener(toolbar, this::onNavigationClicked);

        signHereHint = findViewById(R.id.signature_view_sign_here_hint);
        headerText = findViewById(R.id.signature_view_header_text);

        userNameText = findViewById(R.id.signature_view_user_name);

        userViewModel.getValue().getCurrentUser().observe(this, this::onUserLoaded);

        dateText = findViewById(R.id.signature_view_date);

        // Medium-style date in the device's default locale, fixed at creation time and not
        // refreshed if the screen stays open past midnight.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        Date now = new Date();
        dateText.setText(df.format(now));

        clearButton = findViewById(R.id.signature_view_clear_button);
        signatureView = findViewById(R.id.signature_view_signature);
        signatureParent = findViewById(R.id.signature_parent);

        clearButton.setOnClickListener(this::onClearClicked);

        // The signature view reports the first stroke through this callback, which hides the hint
        // and shows submit.
        signatureView.setSignatureStartedCallback(new SignatureStartedCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.one_action_menu, menu);

        submitMenuItem = menu.findItem(R.id.menu_item);
        submitMenuItem.setTitle(getResources().getString(R.string.submit));

        // The menu may be (re)created after drawing has begun, so visibility follows whether a
        // signature already exists; the null check covers creation before the signature view is
        // found.
        submitMenuItem.setVisible(signatureView != null && signatureView.hasSignature());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home marks the result as cancelled; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
