package syneren.com.simplystock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "syneren.com.camera_api1_3";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "2.0.42";
}
