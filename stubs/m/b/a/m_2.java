// Stand-in for EventBus's @Subscribe under its minified name. The real bus does not see it;
// m.b.a.c_2 delivers to methods that carry it.
package m.b.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface m_2 {

    ThreadMode threadMode() default ThreadMode.POSTING;
}
