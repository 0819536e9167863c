package com.torvino.home;

/**
 * 自动生成的构建配置类，包含应用ID、调试模式、构建类型等构建信息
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
}
