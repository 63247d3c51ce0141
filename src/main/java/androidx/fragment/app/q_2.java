package androidx.fragment.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment under the short member names the app's fragments use. The lifecycle methods call the
 * short ones after (or instead of) the Fragment's own work, so that work still runs once.
 */
public class q_2 extends Fragment {
    public boolean T;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u(savedInstanceState);
    }

    public void u(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container);
    }

    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        w();
    }

    public void w() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        s(requestCode, resultCode, data);
    }

    public void s(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        A(requestCode, permissions, grantResults);
    }

    public void A(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final Context i() {
        return getContext();
    }

    public final Context I() {
        return requireContext();
    }

    public final FragmentActivity H() {
        return requireActivity();
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final String l(int resId) {
        return getString(resId);
    }

    public final void N(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    public final boolean M() {
        return shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
