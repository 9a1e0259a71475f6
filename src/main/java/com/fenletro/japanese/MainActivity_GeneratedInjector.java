/*
 * An injection hook for MainActivity. ActivityC implements it, so each activity component fills
 * its activity.
 */
package com.fenletro.japanese;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
