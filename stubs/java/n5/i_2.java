// Stand-in for an obfuscated GMS Tasks task type used by app/async and app/input (no library serves it).
package n5;

public interface i_2<R> {
    i_2<R> f(f_2<? super R> listener);

    i_2<R> d(e_2 listener);

    boolean p();

    R l();

    Exception k();

    <X extends Throwable> R m(Class<X> type) throws X;
}
