package unnamed;

/**
 * Same names as SettingsFragment's storage, feedback and developer-page actions.
 */
public interface ActionListener {

        void requestStoragePermission();

        void sendFeedbackEmail();

        void openDeveloperPage();
    }
