package com.torvino.littlehotelier;

/**
 * 自动生成的构建配置类，包含应用ID、调试模式、版本号等构建信息
 */
public final class BuildConfig {
  // 是否为Debug构建
  public static final boolean DEBUG = false;
  
  // 应用包名
  public static final String APPLICATION_ID = "com.torvino.littlehotelier";
  
  // 构建类型 (debug, release)
  public static final String BUILD_TYPE = "release";
  
  // 产品风味
  public static final String FLAVOR = "littlehotelier";
  
  // 版本号
  public static final int VERSION_CODE = 4445;
  
  // 版本名称
  public static final String VERSION_NAME = "23.4.0";

  // Beta测试计划URL
  public static final String BETA_UPSELL_URL = "https://play.google.com/apps/testing/com.torvino.littlehotelier";

  // 免费试用链接
  public static final String DEMO_LINK = "https://www.stayapp.example/app-free-trial/?utm_campaign=Mobile-App-Free-Trial&utm_medium=in-app&utm_source=in-app&type=prospect&product-interest=app&language=en&offer=free-trial";

  // 西班牙合规性学习文章
  public static final String LEARN_MORE_ABOUT_SPAIN_COMPLIANCE_URL = "https://learn.stayapp.example/s/article/Rectify-an-invoice-Spain";

  // Heap's upload end points, at placeholder addresses like the built-in environments' servers, so
  // that no run reaches Heap's servers; the system properties heap.endpoint.* override them.
  public static final String heap_endpoint_track = "https://heap.example/api/integrations/android/track";
  public static final String heap_endpoint_identify = "https://heap.example/api/integrations/android/identify";
  public static final String heap_endpoint_adduserproperties = "https://heap.example/api/integrations/android/add_user_properties";
  public static final String heap_endpoint_eventdef = "https://heap.example/api/ev/android/message";
}
