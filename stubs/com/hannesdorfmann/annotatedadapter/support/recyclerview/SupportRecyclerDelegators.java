// Stand-in for AnnotatedAdapter's support-recyclerview module (com.hannesdorfmann, not served by
// any registry here): only the members this project calls. Implemented by
// com.hannesdorfmann.annotatedadapter.AutoSupportDelegators, which maps adapters to delegators.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

public interface SupportRecyclerDelegators {

    SupportRecyclerAdapterDelegator getDelegator(SupportAnnotatedAdapter adapter);
}
