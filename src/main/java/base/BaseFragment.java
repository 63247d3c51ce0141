/*
 * Base class giving fragments short final aliases for common Fragment calls, which subclasses and
 * the listeners holding them use.
 */
package base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment with the short accessors the app's fragments call: i() = getContext(),
 * I() = requireContext(), H() = requireActivity(), g() = getActivity(), l(id) = getString(id),
 * N(code, intent) = startActivityForResult(intent, code), and M() = whether to explain the storage
 * permission before asking again.
 */
public class BaseFragment extends Fragment {

    public final Context i() {
        return getContext();
    }

    public final Context I() {
        // Unlike i(), this throws IllegalStateException when the fragment is not attached, rather
        // than returning null.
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
        // The arguments are swapped relative to startActivityForResult: request code first, then
        // intent.
        startActivityForResult(intent, requestCode);
    }

    public final boolean M() {
        return shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
