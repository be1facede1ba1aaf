package com.ralretix.anagame.fragment;

/**
 * Base of the points pages that jfRenwuActivity hosts.
 */
public abstract class JifenBaseFragment extends BaseFragment {
}
