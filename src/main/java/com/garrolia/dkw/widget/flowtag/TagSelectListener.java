package com.garrolia.dkw.widget.flowtag;

import java.util.List;

public interface TagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
}
