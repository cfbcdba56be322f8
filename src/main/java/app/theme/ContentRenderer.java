package app.theme;

/**
 * Draw callback, held by DispatchingLambda and ContentComposableLambda.
 */
public interface ContentRenderer {
    void render(boolean active, S.a_2 content, K.p_2 composer, int changed);
}
