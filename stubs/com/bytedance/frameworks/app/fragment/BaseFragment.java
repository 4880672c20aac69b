// Stand-in for the outside app framework's base fragment (support library). onCreate runs
// initArguments and readArguments; onCreateView inflates getLayoutId and runs bindViews and both
// initViews hooks; onViewCreated runs onViewReady and loadImage.
package com.bytedance.frameworks.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View root = inflater.inflate(layoutId, container, false);
        bindViews(root);
        initViews(root);
        initViews(root, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
        loadImage(view, savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initArguments() {
    }

    protected void readArguments() {
    }

    protected void bindViews(View root) {
    }

    protected void initViews(View root) {
    }

    protected void initViews(View root, Bundle savedInstanceState) {
    }

    protected void onViewReady(View view) {
    }

    protected void loadImage(View view, Bundle savedInstanceState) {
    }
}
