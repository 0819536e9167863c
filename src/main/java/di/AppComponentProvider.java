package di;

/**
 * Implemented by the Application: hands screens and services the app's component.
 */
public interface AppComponentProvider {
    AppComponent getAppComponent();
}
