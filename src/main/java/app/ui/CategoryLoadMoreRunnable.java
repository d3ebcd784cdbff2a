package app.ui;

/**
 * Runs a category page load posted by CategoryScrollListener.
 */
class CategoryLoadMoreRunnable implements Runnable{
    final CategoryScrollListener owner;

    CategoryLoadMoreRunnable(CategoryScrollListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Setting adapterCreated first makes showCategories refresh the existing adapter instead of
        // building a new one.
        this.owner.owner.adapterCreated = true;
        this.owner.owner.loadCategories();
    }
}
