/*
 * One class holds five different async steps, chosen by the int kind given to the constructor, and
 * the two Object slots hold whatever that step needs. apply switches on kind, casts the slots (and
 * for kind 1 the input) to the types that branch expects, and returns the ListenableFuture the
 * branch builds. Kind 1 builds a new kind 3 instance inside its chain, so instances feed each
 * other. Any kind other than 0 to 3 runs the default branch, and toString gives only kind 4 its
 * own text.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public
final
class
ChainedAsyncFunction
    implements
        a7 {
    
    /**
     * Chooses the apply branch: 0 to 3 have their own cases and every other value falls to the
     * default branch. toString reacts only to 4.
     */
    public
    final
    int
        kind;
    
    /**
     * Cast by kind to a32, List, jl, r42 or v52. An object that doesn't match its kind fails with
     * ClassCastException inside apply.
     */
    public
    final
    Object
        first;
    
    /**
     * Cast by kind to e32, i0, ChainedAsyncFunction or a7. Kind 1 never reads it.
     */
    public
    final
    Object
        second;
    
    public
    ChainedAsyncFunction (
        int
            k,
        Object
            a1,
        Object
            a2
    ) {
        
        this.kind =
            k;
        
        this.first =
            a1;
        this.second =
            a2;
    }
    
    @
        Override
    public
    final
    ListenableFuture
    apply (
        Object
            input
    )
        throws
        IOException {
        
        int
            k;
        k =
            this.kind;
        
        ListenableFuture
            res;
        switch (
            k
        ) {
            
            // The input is ignored here: a uz1 taken from registry.d gets an up1 built from both
            // slots, and its result is returned.
            case
            0
                : {
                    
                    a32
                        registry;
                    registry =
                        (a32)
                        this.first;
                    
                    e32
                        callback;
                    callback =
                        (e32)
                        this.second;
                    
                    uz1
                        client;
                    client =
                        (uz1)
                        registry.d.get (
                        );
                    
                    res =
                        client.a (
                            new
                            up1 (
                                registry,
                                callback
                            )
                        );
                }
                break;
                
            case
            1
                : {
                    
                    List
                        futures;
                    // The futures list comes from the first slot, while the wrapper comes from the
                    // apply input itself.
                    futures =
                        (List)
                        this.first;
                    
                    r42
                        wrapper;
                    wrapper =
                        (r42)
                        input;
                    
                    int
                        size;
                    size =
                        futures.size (
                        );
                    ArrayList
                        voids;
                    voids =
                        new
                        ArrayList<> (
                            size
                        );
                    Iterator
                        iterator;
                    iterator =
                        futures.iterator (
                        );
                    // A non-empty list ends the call by throwing what i51.n builds from the
                    // iterator. The chain below is built only for an empty list, where size is 0
                    // and voids stays empty.
                    if (
                        iterator.hasNext (
                        )
                    ) {
                        
                        throw
                            i51.n (
                                iterator
                            );
                    }
                    
                    ChainedAsyncFunction
                        alen;
                    // Two m42 objects are made from this, voids and size, with the argument order
                    // swapped between them, and each is passed through y52.b. This first one
                    // becomes the step inside the kind 3 instance below.
                    alen =
                        y52.b (
                            new
                            m42 (
                                this,
                                voids,
                                size
                            )
                        );
                    
                    tr
                        ex;
                    ex =
                        tr.INSTANCE;
                    
                    // The q30 calls are nested around wrapper.a.e.j0(), all with the same
                    // tr.INSTANCE. The kind 3 step is attached first, then an m30, then the second
                    // m42 step, and the outermost call's future is returned.
                    res =
                        q30.g (
                            q30.f (
                                q30.g (
                                    q30.e (
                                        wrapper.a.e.j0 (
                                        )
                                    ),
                                    y52.b (
                                        new
                                        ChainedAsyncFunction (
                                            3,
                                            wrapper,
                                            alen
                                        )
                                    ),
                                    ex
                                ),
                                new
                                m30 (
                                ),
                                ex
                            ),
                            y52.b (
                                new
                                m42 (
                                    this,
                                    size,
                                    voids
                                )
                            ),
                            ex
                        );
                }
                break;
                
            case
            2
                : {
                    
                    jl
                        this2;
                    this2 =
                        (jl)
                        this.first;
                    
                    i0
                        container;
                    container =
                        (i0)
                        this.second;
                    
                    Uri
                        uri;
                    // The Uri is taken from the future in this2.b before anything else. this2.f
                    // then receives the input together with that Uri.
                    uri =
                        (Uri)
                        q30.b (
                            (ListenableFuture)
                            this2.b
                        );
                    this2.f (
                        input,
                        uri
                    );
                    
                    // Only the store of container into this2.j happens under the this2.h lock. The
                    // call to f runs earlier and outside it.
                    synchronized (
                        this2.h
                    ) {
                        
                        this2.j =
                            container;
                    }
                    
                    // The unchanged input goes to q30.d and its result is returned.
                    res =
                        q30.d (
                            input
                        );
                }
                break;
                
            case
            3
                : {
                    
                    r42
                        wrapper;
                    wrapper =
                        (r42)
                        this.first;
                    
                    ChainedAsyncFunction
                        next;
                    next =
                        (ChainedAsyncFunction)
                        this.second;
                    
                    // The input is ignored: the stored step and tr.INSTANCE go to wrapper.a.c.d,
                    // whose future is returned as is.
                    res =
                        wrapper.a.c.d (
                            next,
                            tr.INSTANCE
                        );
                }
                break;
                
            default
                : {
                    
                    v52
                        traceItem;
                    traceItem =
                        (v52)
                        this.first;
                    
                    u52
                        state;
                    state =
                        f52.b (
                        );
                    
                    v52
                        prev;
                    // f52.a is called with traceItem before the delegate runs, and the value it
                    // returns is kept so that the same call can be made with it once the delegate
                    // is done.
                    prev =
                        f52.a (
                            state,
                            traceItem
                        );
                    
                    a7
                        next;
                    next =
                        (a7)
                        this.second;
                    
                    try {
                        
                        res =
                            next.apply (
                                input
                            );
                        // The null check throws inside the try, so a null result goes through the
                        // same catch as an error thrown by the delegate.
                        if (
                            res == null
                        ) {
                            
                            throw
                                new
                                IllegalStateException (
                                    "AsyncFunction should return a ListenableFuture instead of null."
                                );
                        }
                    } catch (
                        Throwable
                            th
                    ) {
                        
                        try {
                            
                            // Every throwable is passed to d52.a and rethrown unchanged. The
                            // finally makes the f52.a(state, prev) call on this path as well.
                            d52.a (
                                th
                            );
                            
                            throw
                                th;
                            
                        } finally {
                            
                            f52.a (
                                state,
                                prev
                            );
                        }
                    }
                    
                    // On the success path this is the only f52.a(state, prev) call, so each path
                    // makes it exactly once.
                    f52.a (
                        state,
                        prev
                    );
                }
                break;
        }
        
        return
            res;
    }
    
    @
        Override
    public
    String
    toString (
    ) {
        
        String
            str;
        
        switch (
            this.kind
        ) {
            
            case
            4
                :
                a7
                    next;
                next =
                    (a7)
                    this.second;
                
                String
                    nextStr;
                nextStr =
                    next.toString (
                    );
                
                // A delegate whose toString is "X" gives propagating=[X]. Other kinds fall back to
                // Object's default class-and-hash text.
                str =
                    (
                    "propagating=["
                        + nextStr
                        + "]"
                    );
                break;
            
            default:
                str =
                    super.toString (
                    );
                break;
        }
        
        return
            str;
    }
}
