/*
 * Wraps the fragment, a service-menu item and a join point as closure state, so that the login
 * aspect can run the permission-check body by calling run.
 */
package com.sx985.am.homepage;

import com.sx985.am.homepage.model.ServiceMenuBeanNew;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckEnterPermissionClosure extends AroundClosure {
    public CheckEnterPermissionClosure(Object[] state) {
        super(state);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        HomePageFragmentNew3.checkEnterPermissionBody((HomePageFragmentNew3) state[0], (ServiceMenuBeanNew) state[1], (JoinPoint) state[2]);
        return null;
    }
}
