/*
 * Builds the settings screen from the preferences XML and wires each entry to its behaviour. The
 * notification checkbox starts push register or unregister coroutines. A language change resets
 * the default locale and recreates the host activity. The notification sound goes out to the
 * system ringtone picker and comes back through onActivityResult into shared preferences.
 * onCreatePreferences sets summaries, visibility and listeners, and ends by wrapping the listeners
 * of the keys in preferenceKeyIds, so this fragment's onPreferenceClick and onPreferenceChange
 * delegate to whatever was installed before.
 */
package com.weldaza.fma.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;
import androidx.preference.PreferenceFragmentCompat;

import localization.LocaleParser;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId;
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser;
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterUser;
import com.weldaza.fma.util.NavigationActivityHelper;
import com.weldaza.fma.util.NotificationHelper;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.sfactorsanfrancisco.R;
import com.google.android.gms.common.ConnectionResult;

import playservices.PlayServicesHelper;

import geofencing.GeofenceManager;

import pushregistration.RegisterUserResult;
import pushregistration.UnregisterUserResult;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import org.koin.java.KoinJavaComponent;

public class SettingsFragment extends PreferenceFragmentCompat
        implements OnPreferenceClickListener, OnPreferenceChangeListener {

    /**
     * Koin-injected use cases, resolved lazily on the first getValue call.
     */
    private final Lazy<GetSelectedSubscriberClientId> selectedSubscriberClientId = KoinJavaComponent.inject(GetSelectedSubscriberClientId.class);
    private final Lazy<RegisterUser> registerUser = KoinJavaComponent.inject(RegisterUser.class);
    private final Lazy<UnregisterUser> unregisterUser = KoinJavaComponent.inject(UnregisterUser.class);


    /**
     * Sent with the ringtone-picker intent and matched in onActivityResult to recognise its
     * result.
     */
    private static final int REQUEST_CODE_EDIT_RINGTONE = 1337;

    /**
     * Keys whose current listeners registerPreferenceListeners captures and replaces with this
     * fragment. The language key is here, so onLanguageChanged still runs, through
     * onPreferenceChange.
     */
    @StringRes
    public static final int preferenceKeyIds[] = {R.string.preference_key_privacy,
            R.string.preference_key_calendar_reminder, R.string.preference_key_language,
            R.string.preference_key_geofence};

    /**
     * Maps a preference key to the listener it had before this fragment replaced it. Values may be
     * null when the preference had none.
     */
    private ArrayMap<String, OnPreferenceClickListener> clickListeners = new ArrayMap<>();
    private ArrayMap<String, OnPreferenceChangeListener> changeListeners = new ArrayMap<>();

    private String getVersionLabel() {
        // Yields a label such as "7.5.6 (750600)": version name, then version code in parentheses.
        return String.format(Locale.US, "%1$s (%2$d)", "7.5.6",
                750600);
    }

    /**
     * Returns a view intent for the gym's site, or null when there is no gym info or contact. A
     * null result disables the studio policy entry.
     */
    private Intent getStudioWebsiteIntent() {
        GymInfo gymInfo = Application.getInstance().getComponent().getGymInfo();
        if (gymInfo != null && gymInfo.getContact() != null) {
            String siteUrl;
            if (!StringUtil.isBlank(gymInfo.getContact().getWebsite())) {
                siteUrl = gymInfo.getContact().getWebsite();

            } else {
                // A blank website falls back to a URL built from the site id; for example, site id
                // 42 gives "...ws.asp?studioid=42".
                siteUrl = String
                        .format(Locale.US, "https://clients.mindbodyonline.com/ws.asp?studioid=%1$s",
                                gymInfo.getContact().getSiteId());
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
        }
        return null;
    }

    /**
     * Bridges a suspend use case to Java: the continuation passed in receives the result. The
     * return value is either that result or the coroutine-suspended marker, which startCoroutine
     * handles.
     */
    private Object invokeGetSubscriberClientId(Continuation<? super SubscriberClientId> continuation) {
        return selectedSubscriberClientId.getValue().invoke(Unit.INSTANCE, continuation);
    }

    private Object invokeRegisterUser(Continuation<? super RegisterUserResult> continuation) {
        return registerUser.getValue().invoke(Unit.INSTANCE, continuation);
    }

    private Object invokeUnregisterUser(Continuation<? super UnregisterUserResult> continuation) {
        return unregisterUser.getValue().invoke(Unit.INSTANCE, continuation);
    }

    /**
     * Anything other than Boolean.TRUE, including null, is treated as switching off. Returning
     * true always lets the checkbox store the new value.
     */
    private boolean onNotificationsToggled(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            NotificationHelper.setNotificationsEnabled(getActivity(), true);

            if (DevelopmentFlags.PUSH_NOTIFICATIONS_CATEGORIES.isEnabled()) {
                // Registration only runs behind the development flag; its result reaches
                // RegisterUserCallback on the main dispatcher.
                ContinuationKt.<RegisterUserResult>startCoroutine(this::invokeRegisterUser, new RegisterUserCallback(this));
            }
        } else {
            NotificationHelper.disableNotifications(getActivity());
            if (DevelopmentFlags.PUSH_NOTIFICATIONS_CATEGORIES.isEnabled()) {
                ContinuationKt.<UnregisterUserResult>startCoroutine(this::invokeUnregisterUser,
                        new UnregisterUserCallback(this));
            }
        }
        return true;
    }

    private boolean onLanguageChanged(Preference preference, Object newValue) {
        // newValue is the chosen entry value of the language ListPreference, so it must be a
        // String for this cast.
        Locale.setDefault(LocaleParser.parse((String) newValue));
        recreateNavigation();
        return true;
    }

    private static boolean openPushNotificationsSettings(View view, Preference preference) {
        // The view comes from onViewCreated, because the nav controller is looked up from the
        // fragment's view.
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_settingsFragment_to_pushNotificationsFragment);
        return true;
    }

    /**
     * Recreates the FragmentActivity that holds this fragment, e.g. after the app language has
     * been changed.
     */
    private void recreateNavigation() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationActivityHelper.recreate(activity);
        }
    }

    private void setRingtoneSummary(Preference preference, Ringtone ringtone) {
        // A null ringtone, meaning silent or unresolvable, shows the "no sound" text instead of a
        // title.
        preference.setSummary(ringtone != null ? ringtone.getTitle(preference.getContext())
                : getString(R.string.preference_notification_no_sound));
    }

    @SuppressWarnings("SameParameterValue")
    private void setRingtoneSummaryFromUri(Preference preference, String uri) {
        // A null or empty string yields no ringtone, so the summary reads as silent;
        // onActivityResult stores "" when the picker returns no URI.
        setRingtoneSummary(preference, !TextUtils.isEmpty(uri) ?
                RingtoneManager.getRingtone(preference.getContext(), Uri.parse(uri)) : null);
    }

    private void registerPreferenceListeners() {
        // Old listeners are saved before this fragment is installed. Capturing them afterwards
        // would store this fragment itself and make the delegating callbacks call themselves
        // without end.
        for (int resId : preferenceKeyIds) {
            Preference preference = getPreferenceManager()
                    .findPreference(getString(resId));
            if (preference != null) {
                clickListeners.put(getString(resId), preference.getOnPreferenceClickListener());
                changeListeners.put(getString(resId), preference.getOnPreferenceChangeListener());

                preference.setOnPreferenceClickListener(this);
                preference.setOnPreferenceChangeListener(this);
            }
        }
    }

    /**
     * Receives the notification sound picked in the system ringtone picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and a picker result with no data intent, go to the default
        // handling.
        if (requestCode != REQUEST_CODE_EDIT_RINGTONE || intent == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // A null picked URI (the user chose silent) is stored as "". An unset preference (null)
        // instead means the system default sound.
        String uriString = uri != null ? uri.toString() : "";

        Preference pref = findPreference(getString(R.string.preference_key_notification_sound));
        if (pref != null) {
            SharedPreferences prefs = pref.getSharedPreferences();
            Editor editor = prefs.edit();
            editor.putString(getString(R.string.preference_key_notification_sound), uriString);
            editor.apply();
        }
        Application.getInstance().reloadData();
        setRingtoneSummaryFromUri(pref, uriString);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Must run first: every findPreference call below depends on the inflated hierarchy.
        addPreferencesFromResource(R.xml.activity_settings);

        Preference managePushPreference = findPreference(
                getString(R.string.preference_key_notification_manage));
        if (managePushPreference != null) {
            // Hidden by default and shown only if the coroutine resumes with a SubscriberClientId
            // holding at least one client id. A failed result is not a SubscriberClientId, so the
            // entry stays hidden.
            managePushPreference.setVisible(false);
            if (DevelopmentFlags.PUSH_NOTIFICATIONS_CATEGORIES.isEnabled()) {
                ContinuationKt.<SubscriberClientId>startCoroutine(this::invokeGetSubscriberClientId,
                        new Continuation<SubscriberClientId>() {
                            @NonNull
                            @Override
                            public CoroutineContext getContext() {
                                return Dispatchers.getMain();
                            }

                            @Override
                            public void resumeWith(@NonNull Object result) {
                                managePushPreference.setVisible(
                                        result instanceof SubscriberClientId &&
                                                !((SubscriberClientId) result).getClientIds()
                                                        .isEmpty());
                            }
                        });
            }
        }

        Preference pref = findPreference(getString(R.string.preference_key_notification_sound));
        if (pref != null) {
            SharedPreferences prefs = pref.getSharedPreferences();
            String uriString = prefs
                    .getString(getString(R.string.preference_key_notification_sound), null);
            // Null means no choice has been saved yet, so the summary names the system default
            // notification sound, or the default ringtone if that cannot be resolved.
            if (uriString == null) {
                // Use default notification sound
                Ringtone ringtone = RingtoneManager
                        .getRingtone(pref.getContext(), Settings.System.DEFAULT_NOTIFICATION_URI);
                // Fall back on the default ringtone
                if (ringtone == null) {
                    ringtone = RingtoneManager
                            .getRingtone(pref.getContext(), Settings.System.DEFAULT_RINGTONE_URI);
                }
                setRingtoneSummary(pref, ringtone);
            } else {
                // Non-null values include "" for silent, which setRingtoneSummaryFromUri shows as
                // no sound.
                setRingtoneSummaryFromUri(pref, uriString);
            }
        }

        Resources res = getResources();

        Preference pVersion = findPreference(getString(R.string.preference_key_version));
        if (pVersion != null) {
            pVersion.setSummary(getVersionLabel());
        }

        Preference pStudioPrivacyPolicy = findPreference(
                getString(R.string.preference_key_studio_policy));
        Intent studioPolicyIntent = getStudioWebsiteIntent();
        if (pStudioPrivacyPolicy != null) {
            // The title is filled with the app name, and the entry is enabled only when there is a
            // site to open.
            if (studioPolicyIntent != null) {
                pStudioPrivacyPolicy.setTitle(
                        getString(R.string.preference_studio_privacy_policy,
                                getString(R.string.bma_app_name)));
                pStudioPrivacyPolicy.setIntent(studioPolicyIntent);
                pStudioPrivacyPolicy.setEnabled(true);
            } else {
                pStudioPrivacyPolicy.setEnabled(false);
            }
        }

        CheckBoxPreference pNotificationEnabled = findPreference(
                getString(R.string.preference_key_notification));

        if (pNotificationEnabled != null) {
            int availability = PlayServicesHelper.getInstance()
                    .getAvailability(pNotificationEnabled.getContext());
            // Without available Play services the checkbox is disabled, though its change listener
            // is still attached below.
            if (availability != ConnectionResult.SUCCESS) {
                pNotificationEnabled.setEnabled(false);
            }

            // The notification key is not in preferenceKeyIds, so this listener is called directly
            // rather than through onPreferenceChange.
            pNotificationEnabled.setOnPreferenceChangeListener(this::onNotificationsToggled);
        }

        Preference pPrivacyPolicy = findPreference(getString(R.string.preference_key_privacy));
        if (pPrivacyPolicy != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://company.mindbodyonline.com/legal/privacy-policy"));
            pPrivacyPolicy.setIntent(intent);
        }

        ListPreference pLanguage = findPreference(
                getString(R.string.preference_key_language));
        if (pLanguage != null) {
            // registerPreferenceListeners later captures this listener into changeListeners,
            // because the language key is in preferenceKeyIds.
            pLanguage.setOnPreferenceChangeListener(this::onLanguageChanged);
        }

        ListPreference pCalendarReminder = findPreference(
                getString(R.string.preference_key_calendar_reminder));
        if (pCalendarReminder != null) {
            // The first raw entry is always shown as the "none" label; each later one is formatted
            // into the minutes string, e.g. raw "15" becomes the minutes label with 15. The array
            // needs at least one element, and only the display entries change, not the stored
            // values.
            String[] rawEntries = res.getStringArray(R.array.settings_calendar_reminder);
            String[] entries = new String[rawEntries.length];

            entries[0] = res.getString(R.string.preference_calendar_reminder_none);
            for (int ii = 1; ii < rawEntries.length; ++ii) {
                entries[ii] = res
                        .getString(R.string.preference_calendar_reminder_min, rawEntries[ii]);
            }

            pCalendarReminder.setEntries(entries);
        }

        Preference pGeofencing = findPreference(getString(R.string.preference_key_geofence));
        GeofenceManager geofenceManager = GeofenceManager.getInstance(getContext());
        // GeofenceManager.getInstance may return null, in which case the entry keeps its XML
        // visibility.
        if (geofenceManager != null && pGeofencing != null) {
            pGeofencing.setVisible(geofenceManager.isGeofenceEnabled());
        }

        // Must stay last so it captures the listeners installed above rather than missing them.
        registerPreferenceListeners();
    }

    // Delegate to any registered listeners
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        OnPreferenceChangeListener listener = changeListeners.get(preference.getKey());
        // With no saved listener the change is accepted; otherwise that listener's return value
        // decides whether the new value is stored.
        return listener == null || listener.onPreferenceChange(preference, newValue);
    }

    // Delegate to any registered listeners
    @Override
    public boolean onPreferenceClick(Preference preference) {
        OnPreferenceClickListener listener = clickListeners.get(preference.getKey());
        // With no saved listener this returns false, so the click falls through to default
        // handling, such as launching the preference's intent (e.g. the privacy policy).
        return listener != null && listener.onPreferenceClick(preference);
    }

    //
    // Called on Preference click of the Notification Sound, which editing is implemented using a
    // system ringtone picker, and the results are returned to onActivityResult, above.
    //
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        final String key = preference.getKey();
        if (key.equals(getString(R.string.preference_key_notification_sound))) {
            final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    Settings.System.DEFAULT_NOTIFICATION_URI);
            Preference pref = findPreference(getString(R.string.preference_key_notification_sound));
            if (pref != null) {
                SharedPreferences prefs = pref.getSharedPreferences();
                String uriString = prefs
                        .getString(getString(R.string.preference_key_notification_sound), null);
                if (uriString != null) {
                    // An empty string is how silent is stored; a null existing URI makes the
                    // picker preselect silent.
                    if (uriString.length() == 0) {
                        // "Silent"
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                    } else {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                                Uri.parse(uriString));
                    }
                } else {
                    // Nothing saved yet, so the picker preselects the system default notification
                    // sound.
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            Settings.System.DEFAULT_NOTIFICATION_URI);
                }
            }
            // The chosen sound comes back in onActivityResult under this request code.
            startActivityForResult(intent, REQUEST_CODE_EDIT_RINGTONE);
            return true;
        }
        // All other preferences get the standard handling, such as fragment or intent launches.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up here rather than in onCreatePreferences because it needs the fragment's view and
        // its nav controller.
        ToolbarKt.setupToolbar(view.findViewById(R.id.appToolbar),
                Navigation.findNavController(view), getActivity());

        Preference managePushPreference = findPreference(
                getString(R.string.preference_key_notification_manage));
        if (managePushPreference != null) {
            // The listener captures the view so that navigation can find its controller. The key
            // is not in preferenceKeyIds, so it is not wrapped.
            managePushPreference.setOnPreferenceClickListener(
                    preference -> openPushNotificationsSettings(view, preference));
        }
    }
}
