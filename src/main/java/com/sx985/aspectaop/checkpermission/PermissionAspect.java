/*
 * Around advice for NeedPermission methods: it reads the annotation, builds a PermissionItem with
 * the dialog texts and hands it to CheckPermission, then returns null at once. The method body
 * runs later, inside permissionGranted, so its result never reaches the caller. When
 * runIgnorePermission is set, the method instead runs straight away and its result is returned.
 */
package com.sx985.aspectaop.checkpermission;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * description: 申请权限简单利器
 */
@Aspect
public class PermissionAspect {
    /**
     * Singleton returned by aspectOf(); null if construction in the static block failed.
     */
    public static PermissionAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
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
        ajc$perSingletonInstance = new PermissionAspect();
    }

    /**
     * Returns the singleton aspect instance.
     */
    public static PermissionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.sx985.aspectaop.checkpermission.PermissionAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    @Pointcut("execution(@com.sx985.aspectaop.checkpermission.NeedPermission * *(..))")
    public void pointcutOnNeedPermissionMethod() {
    }

    @Around("pointcutOnNeedPermissionMethod()&& @annotation(needPermission)")
    public Object AroundPermissionCheck(final ProceedingJoinPoint joinPoint, final NeedPermission needPermission) throws Throwable {
        try {
            if (needPermission == null)
                return joinPoint.proceed();
            // runIgnorePermission skips all checks and returns the method's real result.
            if (needPermission.runIgnorePermission()) {
                return joinPoint.proceed();
            }

            String[] permission = needPermission.permissions();
            // An empty permission list means the method is not run and null is returned.
            if (permission == null || permission.length <= 0)
                return null;//no need PermissionMethod,do noting

            // When this context is null, chooseContent gives null for every text, so none of the
            // text setters below is called.
            Context context = CheckPermissionSdk.getInstance().getContext();
            final PermissionItem permissionItem = new PermissionItem(permission);

            String rationalMsg = chooseContent(context, needPermission.rationalMessage(), needPermission.rationalMsgResId());
            String rationalButton = chooseContent(context, needPermission.rationalButton(), needPermission.rationalBtnResId());

            String deniedMsg = chooseContent(context, needPermission.deniedMessage(), needPermission.deniedMsgResId());
            String deniedButton = chooseContent(context, needPermission.deniedButton(), needPermission.deniedBtnResId());

            String settingText = chooseContent(context, needPermission.settingText(), needPermission.settingResId());

            // Message and button apply only as a pair; a message with no button leaves both unset.
            if (!TextUtils.isEmpty(rationalMsg) && !TextUtils.isEmpty(rationalButton)) {
                permissionItem.rationalMessage(rationalMsg).rationalButton(rationalButton);
            }
            if (!TextUtils.isEmpty(deniedMsg) && !TextUtils.isEmpty(deniedButton)) {
                permissionItem.deniedMessage(deniedMsg).deniedButton(deniedButton);
            }
            if (!TextUtils.isEmpty(settingText)) {
                permissionItem.settingText(settingText);
            }
            permissionItem.needGotoSetting(needPermission.needGotoSetting());
            final CheckPermission checkPermission = CheckPermission.instance(context);


            checkPermission.check(permissionItem, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    if (!needPermission.runIgnorePermission()) {
                        try {
                            // Runs the method later, on the permission result; its return value is
                            // dropped and a throwable is only printed.
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }

                @Override
                public void permissionDenied() {
                }
            });
        } catch (NoSuchMethodException e) {
        }
        // Reached whenever the method was deferred, so callers of a NeedPermission method get null
        // unless runIgnorePermission is set.
        return null;
    }

    /**
     * 优先抽取字符串
     */
    private static String chooseContent(Context context, String contentStr, @StringRes int contentResId) {
        String content = null;
        // A null context gives null; otherwise a non-empty literal wins over the resource id, and
        // the id is tried only when it is above 0. Example: contentStr "" with id 0 gives null,
        // and a missing resource also gives null.
        if (context == null) {
            return content;
        } else if (!TextUtils.isEmpty(contentStr)) {
            content = contentStr;
        } else if (contentResId > 0) {
            try {
                content = context.getString(contentResId);
            } catch (Resources.NotFoundException e) {
                content = null;
            }
        }
        return content;
    }
}
