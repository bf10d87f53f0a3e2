package com.miravik.BLF;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
