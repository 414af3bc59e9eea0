// Stand-in for ConvenientBanner's CBViewHolderCreator, under the renamed package and name the code
// uses. The code implements it under two method names (create() and createHolder()), so each
// defaults to the other; ConvenientBanner asks createHolder() for a page holder.
package bannerholder;

public interface ViewHolderCreator<VH> {

    default Object create() {
        return createHolder();
    }

    @SuppressWarnings("unchecked")
    default VH createHolder() {
        return (VH) create();
    }
}
