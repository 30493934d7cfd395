package com.bravonia.pro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravonia.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lite";
  public static final int VERSION_CODE = 982;
  public static final String VERSION_NAME = "7.7.982";
  public static final String STREAMING_IMAGE_PATTERN = "http://assets.fieldguide.example/api/image/birds_na_147/image/{0}";
  public static final String STREAMING_ICON_PATTERN = "http://assets.fieldguide.example/api/attribute/birds_na_147/image/{0}";
  public static final String STREAMING_SOUND_PATTERN = "http://assets.fieldguide.example/api/sound/birds_na_147/sound/{0}";
  public static final boolean BAM_ENABLED = true;
  public static final boolean BAM_FREE = false;
  public static final boolean TOD_FREE = false;
  public static final boolean ENABLE_DEFAULT_FILTERS = false;
  public static final boolean ENABLE_SPANISH = true;
  public static final boolean ENABLE_MEXICANOWLS = false;
  public static final boolean ENABLE_ADDONS = false;
  public static final boolean ENABLE_PRODUCTS = true;
}
