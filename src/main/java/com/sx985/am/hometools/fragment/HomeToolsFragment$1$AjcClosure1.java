/*
 * Closure for the around advice: it unpacks its state array (listener, view, boxed position, join
 * point) and runs the tool click body, returning null because the body is void.
 */
package com.sx985.am.hometools.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomeToolsFragment$1$AjcClosure1 extends AroundClosure { 
public HomeToolsFragment$1$AjcClosure1(Object[] args) { 
super(args); 
} 
@Override
public Object run(Object[] args) { 
Object[] state = (Object[])this.state; 
HomeToolsFragment$1.onItemClick_aroundBody0((HomeToolsFragment$1)state[0],(View)state[1],Conversions.intValue(state[2]),(JoinPoint)state[3]); 
return null; 
} 
}
