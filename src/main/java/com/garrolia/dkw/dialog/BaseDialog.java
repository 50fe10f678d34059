/*
 * Base DialogFragment that builds an AlertDialog from a subclass-supplied layout, with the
 * CommonDialogTheme style. It binds Butter Knife views to that layout and then hands the view and
 * dialog to the subclass hook. onStart can resize the window to a share of the screen width,
 * onDismiss forwards to an optional listener, and show() adds the fragment under its class-name
 * tag. The binder created in onCreateDialog is released in onDestroyView.
 */
package com.garrolia.dkw.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.duofan.hbg.R;

public abstract class BaseDialog extends DialogFragment {
    protected abstract int getLayoutResId();

    /**
     * Set in onCreateDialog and released in onDestroyView, so it depends on the dialog having been
     * created first.
     */
    private Unbinder unbinder;
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract void onDialogCreated(View view, AlertDialog dialog);

    /**
     * -1 means keep the window's default width. Subclasses return a fraction such as 0.8 to size
     * the dialog against the screen.
     */
    protected float getWidthRatio() {
        return -1;
    }

    public boolean isShowing2() {
        // False before the dialog exists or after the framework has released it.
        return getDialog() != null && getDialog().isShowing();
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialogTheme);
        // Inflated with a null parent, so the layout's root layout params are not applied. The
        // dialog window sets the size instead.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);

        AlertDialog dialog = builder.create();
        dialog.setView(view);
        // Binding happens before onDialogCreated, so subclasses can use their bound fields in that
        // hook.
        unbinder = ButterKnife.bind(this, view);
        onDialogCreated(view, dialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateDialog ran. Otherwise unbinder is still null here.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Runs only when a ratio other than -1 is given. Example: widthPixels 1080 and ratio 0.8
        // give (int) 864.0 = 864 px, with the height left to wrap content.
        if (dialog != null && -1 != getWidthRatio()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels * getWidthRatio());
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(FragmentManager fm) {
        //防止弹出多次dialog
        String tag = getClass().getSimpleName();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Skips only when a fragment with this tag exists and this same instance is showing. A
        // different instance, or one that is not showing, is still added.
        if (fragment != null && isShowing2()) {
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state. If the host is later restored, this dialog may not come back.
        transaction.commitAllowingStateLoss();
    }
}
