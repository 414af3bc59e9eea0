// Stand-in for AndPermission (com.yanzhenjie.permission, 2.0 root-package API): with(..).runtime()
// .permission(..).rationale(..).onGranted(..).onDenied(..).start(), runtime().setting() and
// hasAlwaysDeniedPermission. The request answers from what the platform has granted
// (ContextCompat.checkSelfPermission): all granted calls onGranted, otherwise the rationale (if any)
// is shown first and onDenied gets the permissions still missing.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {

    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment.getContext());
    }

    public Runtime runtime() {
        return new Runtime(context);
    }

    /**
     * True when one of the permissions is denied and the platform would no longer show its own
     * prompt for it ("don't ask again").
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (!(context instanceof Activity)
                    || !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return hasAlwaysDeniedPermission(context, permissions.toArray(new String[0]));
    }

    public static final class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            return new Request(context, Arrays.asList(permissions));
        }

        public Request permission(String[]... groups) {
            List<String> all = new ArrayList<>();
            for (String[] group : groups) {
                all.addAll(Arrays.asList(group));
            }
            return new Request(context, all);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    public static final class Request implements RequestExecutor {
        private final Context context;
        private final List<String> permissions;
        private Rationale<List<String>> rationale;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Context context, List<String> permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request rationale(Rationale rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = missing();
            if (!missing.isEmpty() && rationale != null) {
                rationale.showRationale(context, missing, this);
            } else {
                execute();
            }
        }

        /**
         * No system prompt is shown here, so going on only reads the current grants again; the
         * library asks the system for the missing permissions at this point.
         */
        @Override
        public void execute() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }

        @Override
        public void cancel() {
            if (denied != null) denied.onAction(missing());
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }
    }
}
