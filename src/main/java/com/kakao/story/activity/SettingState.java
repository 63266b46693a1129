/*
 * Plain holder of one settings item's badge count, name and three flags, created with its owning
 * SettingActivity.
 */
package com.kakao.story.activity;

/**
 * Per-item settings state; badgeCount -1 with everything false means not yet set.
 */
public final class SettingState
{
  final SettingActivity activity;
  /**
   * -1 is the unset value; any other count comes from setBadgeCount.
   */
  private int badgeCount;
  private String name;
  /**
   * Starts false and has no setter, only markFlagged, so once true it stays true for the life of
   * this object.
   */
  private boolean flagged;
  private boolean enabled;
  private boolean newMark;

  public SettingState(SettingActivity activity)
  {
    this.activity = activity;
    this.badgeCount = -1;
    // name stays null until setName is called, so callers of getName must handle null.
    this.name = null;
    this.flagged = false;
    this.enabled = false;
    this.newMark = false;
  }

  public final String getName() {
    return this.name;
  }

  public final void setBadgeCount(int badgeCount) {
    this.badgeCount = badgeCount; }

  public final void setName(String name) {
    this.name = name; }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled; }

  public final void setNewMark(boolean newMark) {
    this.newMark = newMark; }

  public final boolean isFlagged() {
    return this.flagged; }

  public final void markFlagged() {
    this.flagged = true; }

  public final boolean isEnabled() {
    return this.enabled; }

  public final boolean hasNewMark() {
    return this.newMark; }

  public final int getBadgeCount() {
    return this.badgeCount;
  }
}
