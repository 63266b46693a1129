package com.kakao.story.activity;

/**
 * Per-item settings state; index -1 with everything false means not yet set.
 */
public final class SettingState
{
  final SettingActivity activity;
  private int index;
  private String name;
  private boolean flagged;
  private boolean enabled;
  private boolean visible;

  public SettingState(SettingActivity activity)
  {
    this.activity = activity;
    this.index = -1;
    this.name = null;
    this.flagged = false;
    this.enabled = false;
    this.visible = false;
  }

  public final String getName() {
    return this.name;
  }

  public final void setIndex(int index) {
    this.index = index; }

  public final void setName(String name) {
    this.name = name; }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled; }

  public final void setVisible(boolean visible) {
    this.visible = visible; }

  public final boolean isFlagged() {
    return this.flagged; }

  /**
   * The flag can only be set, never cleared.
   */
  public final void markFlagged() {
    this.flagged = true; }

  public final boolean isEnabled() {
    return this.enabled; }

  public final boolean isVisible() {
    return this.visible; }

  public final int getIndex() {
    return this.index;
  }
}
