// Stand-in for LitePal 1.x's ClusterQuery: where(conditions with ?) / order / limit, then find(Class)
// reads the matching rows as model objects.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    String[] conditions;
    private String orderBy;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    /**
     * This method is package-private in this stub, whereas LitePal's ClusterQuery.limit(int) is
     * public.
     */
    ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<>();
        Cursor cursor = DataSupport.db(modelClass).query(DataSupport.table(modelClass), null, selection, args,
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
