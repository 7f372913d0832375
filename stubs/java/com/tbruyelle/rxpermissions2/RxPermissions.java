// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves.
// requestEach asks the Activity for the permissions not yet granted (through a headless fragment that receives the
// answer), then emits one Permission per permission, in the order given, from the real permission state.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // Given no permissions, this completes without emitting anything, whereas the
                // library's requestEach throws IllegalArgumentException when the list is empty.
                if (missing.isEmpty()) {
                    emitState(emitter, permissions);
                    return;
                }
                FragmentManager fm = activity.getFragmentManager();
                RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
                // Permissions that are already granted also wait here for the answer, whereas the
                // library emits them at once and holds back only the ones it asks for.
                fragment.ask(missing.toArray(new String[0]), new Runnable() {
                    @Override
                    public void run() {
                        emitState(emitter, permissions);
                    }
                });
            }
        });
    }

    private void emitState(ObservableEmitter<Permission> emitter, String[] permissions) {
        for (String permission : permissions) {
            boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(permission, granted,
                    !granted && activity.shouldShowRequestPermissionRationale(permission)));
        }
        emitter.onComplete();
    }

    /** Headless fragment: the framework hands it the answer to the permission request it made. */
    public static class RequestFragment extends Fragment {

        private final List<Runnable> waiting = new ArrayList<>();

        void ask(String[] permissions, Runnable onAnswer) {
            waiting.add(onAnswer);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || waiting.isEmpty()) return;
            waiting.remove(0).run();
        }
    }
}
