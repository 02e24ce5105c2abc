/*
 * Gates annotated methods on the login state held by LoginUtils. At each matched join point,
 * before() first copies LoginUtils.isLogin() into the static bHasLogin, because it is declared
 * ahead of the around advice in this aspect; each around advice then reads that copy. When the
 * user is logged out, the around advice either proceeds, or calls LoginUtils.gotoLogin() and
 * returns null without running the method. In the second case it stores the join point for
 * LoginUtils.LoginFinish to replay when the chosen justLogin value is false. The two click
 * variants block only when the clicked view's id is listed in the annotation, as an integer id or
 * as a resource name.
 */
package com.sx985.aspectaop.checklogin;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * description: 进行登录验证aspect
 */
@Aspect
public class CheckLoginAspect {

    /**
     * Snapshot shared by all advice and all threads; it holds only between before() and the around
     * advice of the same call.
     */
    private static boolean bHasLogin;

    @Pointcut("execution(@com.sx985.aspectaop.checklogin.CheckLogin * *(..))")
    public void checkLogin() {
    }

    @Pointcut("execution(@com.sx985.aspectaop.checklogin.ClickCheckLogin * *(..))")
    public void clickCheckLogin() {
    }

    @Pointcut("execution(@com.sx985.aspectaop.checklogin.ClickCheckLoginR2 * *(..))")
    public void clickR2CheckLogin() {
    }

    /**
     * Singleton returned by aspectOf(); it stays null if the static initialiser failed, with the
     * cause kept in ajc$initFailureCause.
     */
    public static CheckLoginAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable keeps class loading from failing; the error surfaces later, when
        // aspectOf() is called.
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Called when class is loaded to initialise the aspect.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new CheckLoginAspect();
    }

    /**
     * Returns the singleton aspect instance.
     */
    public static CheckLoginAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.sx985.aspectaop.checklogin.CheckLoginAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    @Before("checkLogin()|| clickCheckLogin() || clickR2CheckLogin()")
    public void before(JoinPoint joinPoint) {
        bHasLogin = LoginUtils.getInstance().isLogin();
        Log.e("CheckLoginAspect", "@before bHasLogin=" + bHasLogin);
    }

    @Around("clickCheckLogin()")
    public Object clickLoginAround(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.e("CheckLoginAspect", "@clickLoginAround");
        if (!bHasLogin) {

            // Starts from the app-wide setting given to LoginUtils.init; a matching justLogin
            // entry overrides it below.
            boolean bJustLogin = LoginUtils.getInstance().isOnlyLogin();//仅登录
            Object[] args = joinPoint.getArgs();
            int clickFuncResid = -1;
            // The first RadioGroup or View argument supplies the id. RadioGroup is tested first
            // because it is itself a View, and for it the checked button's id is used, which is -1
            // when nothing is checked.
            for (Object obj : args) {
                if (obj instanceof RadioGroup) {
                    clickFuncResid = ((RadioGroup) (obj)).getCheckedRadioButtonId();
                    break;

                } else if (obj instanceof View) {
                    clickFuncResid = ((View) (obj)).getId();
                    break;
                }
            }
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            Log.e("CheckLoginAspect", "methodSignature,clickFuncResid=" + clickFuncResid);

            // With no View argument, or an id of -1, the method runs as if logged in.
            if (methodSignature != null && clickFuncResid != -1) {

                ClickCheckLogin clickCheckLogin = methodSignature.getMethod().getAnnotation(ClickCheckLogin.class);
                int[] checkResIdArray = clickCheckLogin.value();
                boolean[] checkJustLoginArray = clickCheckLogin.justLogin();
                int justLoginLen = checkJustLoginArray.length;
                // Starts at -1 and is incremented before the comparison, so it equals the position
                // of checkResId. For value {a, b} and justLogin {false}, a click on b gives index
                // 1, past the array, so the app-wide setting is kept.
                int justLoginArrIdx = -1;
                for (int checkResId : checkResIdArray) {
                    Log.e("CheckLoginAspect", "checkResId resId=" + checkResId);
                    ++justLoginArrIdx;
                    if (checkResId == clickFuncResid) {
                        //触发登录
                        go2Login();
                        if (justLoginArrIdx < justLoginLen) {
                            bJustLogin = checkJustLoginArray[justLoginArrIdx];
                        }
                        if (!bJustLogin) {
                            // Only one join point is kept; storing replaces any earlier pending
                            // click.
                            LoginUtils.getInstance().storeJointPoint(joinPoint);
                        }
                        // Returning null skips the method body; callers get null instead of its
                        // result.
                        return null;
                    }
                }
            }
            // Logged out but the clicked id is not listed: the method runs normally.
            return joinPoint.proceed();
        } else {
            return joinPoint.proceed();
        }
    }


    /**
     * Unlike the click variants, every call to a CheckLogin method is blocked while logged out,
     * with no id filter.
     */
    @Around("checkLogin()")
    public Object loginAround(ProceedingJoinPoint joinPoint) throws Throwable {

        Log.e("CheckLoginAspect", "@loginAround,bHasLogin=" + bHasLogin);
        if (bHasLogin) {
            Object result = joinPoint.proceed();
            return result;
        } else {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature != null) {
                Method curMethod = methodSignature.getMethod();

                CheckLogin checkLogin = curMethod.getAnnotation(CheckLogin.class);
                // Per-method choice; the app-wide isOnlyLogin is not consulted here.
                boolean bJustLogin = checkLogin.justLogin();//仅登录
                if (checkLogin != null) {
                    go2Login();
                    if (!bJustLogin) LoginUtils.getInstance().storeJointPoint(joinPoint);
                    return null;
                } else {
                    Log.e("CheckLoginAspect", "joinPoint.proceed");
                    return joinPoint.proceed();
                }
            } else {
                return joinPoint.proceed();
            }
        }
    }

    /**
     * Same flow as clickLoginAround, but the annotation lists id names, which are resolved through
     * LoginUtils on each call.
     */
    @Around("clickR2CheckLogin()")
    public Object clickR2CheckLogin(ProceedingJoinPoint joinPoint) throws Throwable {

        Log.e("CheckLoginAspect", "@clickR2CheckLogin,bHasLogin=" + bHasLogin);
        if (!bHasLogin) {

            boolean bJustLogin = LoginUtils.getInstance().isOnlyLogin();//仅登录
            Object[] args = joinPoint.getArgs();
            int clickFuncResid = -1;
            for (Object obj : args) {
                if (obj instanceof RadioGroup) {
                    clickFuncResid = ((RadioGroup) (obj)).getCheckedRadioButtonId();
                    break;

                } else if (obj instanceof View) {
                    clickFuncResid = ((View) (obj)).getId();
                    break;
                }
            }

            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            Log.e("CheckLoginAspect", "methodSignature,clickFuncResid=" + clickFuncResid);
            if (methodSignature != null && clickFuncResid != -1) {
                ClickCheckLoginR2 clickCheckLogin = methodSignature.getMethod().getAnnotation(ClickCheckLoginR2.class);
                String[] checkResIdArray = clickCheckLogin.value();
                boolean[] checkJustLoginArray = clickCheckLogin.justLogin();
                int justLoginLen = checkJustLoginArray.length;
                // Starts at 0 and is incremented after the comparison, which gives the same
                // position mapping as clickLoginAround: the second name pairs with justLogin[1] if
                // that entry exists.
                int justLoginArrIdx = 0;
                for (String resName : checkResIdArray) {
                    // getResIdByName returns 0 for a name with no id resource, so such a name
                    // matches only a view whose id is 0.
                    int clickId = findResIdByName(resName);
                    Log.e("CheckLoginAspect", "resName = " + resName + ",clickId =" + clickId);
                    if (clickId == clickFuncResid) {
                        //触发登录
                        if (justLoginArrIdx < justLoginLen) {
                            bJustLogin = checkJustLoginArray[justLoginArrIdx];
                        }
                        go2Login();
                        if (!bJustLogin) LoginUtils.getInstance().storeJointPoint(joinPoint);
                        return null;
                    }
                    ++justLoginArrIdx;
                }
            }
            return joinPoint.proceed();
        } else {
            return joinPoint.proceed();
        }
    }

    /**
     * Logs exceptions from any of the three pointcuts; after-throwing advice does not stop the
     * exception from propagating.
     */
    @AfterThrowing(value = "checkLogin()|| clickCheckLogin()||clickR2CheckLogin()", throwing = "ex")
    public void afterThrowing(Throwable ex) {
        Log.d("CheckLoginAspect", "@afterThrowing ex = " + ex.getMessage());
    }

    /**
     * Shared by all three around advices; LoginUtils skips the launch when the login screen is
     * already on top.
     */
    private void go2Login() {
        Log.e("CheckLoginAspect", "gotoLogin");
        LoginUtils.getInstance().gotoLogin();
    }

    private int findResIdByName(String funcName) {
        return LoginUtils.getInstance().getResIdByName(funcName);
    }
}
