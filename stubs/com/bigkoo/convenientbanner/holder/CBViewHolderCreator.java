// Stand-in for the ConvenientBanner library, which no registry here serves.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    /** A new {@link Holder} for one page. */
    Object createHolder();
}
