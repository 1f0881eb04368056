package com.belnevio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ENABLE_INFO = BuildConfig.DEBUG;
  public static final String LIBRARY_PACKAGE_NAME = "com.belnevio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "stNormal";
  public static final String FLAVOR_default = "st";
  public static final String FLAVOR_guarded = "normal";
  public static final String VERSION_BUILD_FLAVOR = "ST-";
  public static final String VERSION_NAME1 = "10.6.0";
  public static final String PROTECTION_STATUS = "ARXAN";
  public static final boolean LOCAL_ML_FEATURE = true;
}
