/*
 * Mission that only overrides describe, returning an empty description.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.progress.Mission;

public class EmptyTutorial extends Mission {
  @Override
  public String describe() {
    return "";
  }
}
