package com.garrolia.dkw.activity.bbs.fragment;

/**
 * Community tab of the yellow review skin: the strategy articles page.
 */
public class YellowStrategyFragment extends StrategyFragment {
}
