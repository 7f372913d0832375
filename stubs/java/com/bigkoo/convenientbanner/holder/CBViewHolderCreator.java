// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner), which no registry here serves.
// Makes a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
