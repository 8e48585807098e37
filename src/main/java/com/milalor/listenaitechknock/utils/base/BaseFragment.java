/*
 * Each call builds new SharePrefs or RemotePrefs from requireContext, so both throw while the
 * fragment isn't attached.
 */
package com.milalor.listenaitechknock.utils.base;

import androidx.fragment.app.Fragment;

import com.milalor.listenaitechknock.utils.sessions.RemotePrefs;
import com.milalor.listenaitechknock.utils.sessions.SharePrefs;

/** Base of every fragment: the host's preferences. */
public class BaseFragment extends Fragment {
    public SharePrefs getSharePrefs() {
        return new SharePrefs(requireContext());
    }

    public RemotePrefs getRemotePrefs() {
        return new RemotePrefs(requireContext());
    }
}
