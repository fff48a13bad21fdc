/* The host's ARouter route table, as its build plugin would generate it: /User/View opens the user page. */
package host;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class HostRoutes implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Group "User" loads UserGroup, whose routes cover every /User/... path.
        routes.put("User", UserGroup.class);
    }

    public static class UserGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // An activity route with no parameter types, priority -1 and extra Integer.MIN_VALUE.
            atlas.put("/User/View", RouteMeta.build(RouteType.ACTIVITY, UserPageActivity.class, "/User/View", "User",
                    null, -1, Integer.MIN_VALUE));
        }
    }
}
