/*
 * Picks the delegator that creates and binds view holders for an annotated adapter, by matching
 * the adapter's runtime class name exactly against the two known adapter classes.
 */
package com.hannesdorfmann.annotatedadapter;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerDelegators;
import com.sx985.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;
import com.sx985.am.homepage.adpater.HomePageAdapterAdapterDelegator;

public class AutoSupportDelegators implements SupportRecyclerDelegators {

  @Override public SupportRecyclerAdapterDelegator getDelegator(SupportAnnotatedAdapter adapter) {

    // Only an exact canonical-name match counts, so a subclass of a listed adapter does not match.
    // An anonymous or local adapter class has a null canonical name, and the equals call would
    // then throw NullPointerException.
    String canonicalName = adapter.getClass().getCanonicalName();

    if (canonicalName.equals("com.sx985.am.framework.BaseMvpLceAnnotatedAdapter")) {
      return new BaseMvpLceAnnotatedAdapterAdapterDelegator();
    }


    if (canonicalName.equals("com.sx985.am.homepage.adpater.HomePageAdapter")) {
      return new HomePageAdapterAdapterDelegator();
    }



    // Any other adapter class fails here instead of getting a null delegator back.
    throw new RuntimeException("Could not find adapter delegate for " + adapter);
  }
}
