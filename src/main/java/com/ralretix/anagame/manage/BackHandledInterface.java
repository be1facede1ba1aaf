/*
 * Declares one callback that hands a BaseFragment to the implementer as the selected one.
 */
package com.ralretix.anagame.manage;

import com.ralretix.anagame.fragment.BaseFragment;

public interface BackHandledInterface {
  public  void setSelectedFragment(BaseFragment selectedFragment);
}
