package pl.cytevex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "pl.cytevex.app";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 42;

  public static final String VERSION_NAME = "3.0.2";

  public static final boolean USE_MOCK_DATA = false;

  public static final String API_BASE_URL = "https://api.builder-app.example/api/v1/";

  public static final String PIDGEY_VERSION_TYPE = "WDROŻONA";

  public static final String PIDGEY_VERSION_LABEL = "Wersja WDROŻONA 3.0.2, 18.09.2026";

  public static final String PIDGEY_VERSION_DATE = "18.09.2026";

  public static final String PRODUCTION_DEPLOYMENT_DATE = "2026-09-18";

  public static final String PIDGEY_ENVIRONMENT = "PRODUCTION";

  public static final String UPDATE_MANIFEST_URL = "https://app.builder-app.example/download/version.json";
}
