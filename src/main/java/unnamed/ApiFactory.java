package unnamed;

import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.tools.data.StringExtractor;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds one shared x0 on first use and hands out one proxy per requested interface. Both are kept
 * in static fields.
 */
public
abstract
class
ApiFactory {
    
    public
    static
    x0
        client;
    
    /**
     * Proxies created so far. createApi scans it in insertion order before creating anything new.
     */
    public
    final
    static
    ArrayList <
        Object
    >
        clients =
            new
            ArrayList <
                Object
            > (
            );
    
    // replaces everything outside printable ASCII with '?'
    public
    static
    String
    sanitize (
        String
            str
    ) {
        
        // Output is always as long as the input. A null str throws at str.length(). Example:
        // "a\tb" becomes "a?b".
        StringBuilder
            sb;
        sb =
            new
                StringBuilder (
                    str.length (
                    )
            );
        
        for (
            int
                i =
                    0;
                i <
                    str.length (
                    );
                ++ i) {
            
            char
                ch;
            ch =
                str.charAt (
                    i
                );
            
            if (
                ch > 31
                    &&
                ch < 127
            ) {
                
                sb.append (
                    ch
                );
            } else {
                
                sb.append (
                    '?'
                );
            }
        }
        
        String
            res =
                sb.toString (
                );
        return
            res;
    }
    
    /**
     * Message precedence: a missing connection first, then a non-empty server text in mr.a.r, then
     * a generic text with the code from mr.a.s.
     */
    public
    static
    String
    errorMessage (
        mr0
            mr
    ) {
        
        String
            explain;
        if (
            !ConnectivityUtils.isNetworkAvailable (
            )
        ) {
            
            Context
                context;
            context =
                ContextHelper.instance.application;
            explain =
                context.getString (
                    R.string.internet_absent
                );
        } else {
            
            String
                explainServer;
            explainServer =
                mr.a.r;
            // An empty server text counts as absent, the same as null.
            if (
                explainServer == null
                    ||
                explainServer.length (
                ) ==
                0
            ) {
                
                Context
                    context;
                context =
                    ContextHelper.instance.application;
                String
                    part1;
                part1 =
                    context.getString (
                        R.string.operation_error
                    );
                Context
                    context1;
                context1 =
                    ContextHelper.instance.application;
                String
                    part2;
                part2 =
                    Integer.toString (
                        mr.a.s
                    );
                String
                    part3;
                part3 =
                    context1.getString (
                        R.string.error_code,
                        part2
                    );
                // Example: with code 500 this is the operation_error text, a blank line, then
                // error_code formatted with "500".
                explain =
                    (
                    part1
                        + "\n\n"
                        + part3
                    );
            } else {
                
                explain =
                    explainServer;
            }
        }
        
        return
            explain;
    }
    
    public
    static
    Object  
    createApi (
        Class
            pluginClass
    ) {
        
        // The client is built only while it is null. An early return below leaves it null, so the
        // next call tries the build again.
        if (
            ApiFactory.client ==
                null
        ) {
            
            jj0
                getOpt;
            getOpt =
                new
                jj0 (
                );
            
            // 60 second timeouts
            jb1.b ();
            getOpt.r =
                60000;
            
            jb1.b ();
            getOpt.s =
                60000;
            
            jb1.b ();
            getOpt.t =
                60000;
            
            ClientTokenInterceptor
                option;
            // The token interceptor goes into the list before the optional pf(3), so it always
            // comes first in that list.
            option =
                new
                ClientTokenInterceptor (
                );
            
            String
                extracted;
            extracted =
                StringExtractor.extractStringFromArray (
                    Config.mTordatiaClientToken
                );
            
            option.token =
                extracted;
            
            ArrayList
                targetList;
            targetList =
                getOpt.c;
            
            targetList.add (
                option
            );
            boolean
                useLogging;
            useLogging =
                Config.mIsDebug;
            if (
                useLogging
            ) {
                
                targetList.add (
                    new
                    pf (
                        3
                    )
                );
            }
            
            ArrayList
                factories;
            factories =
                new
                ArrayList<> (
                );
            
            ArrayList
                adapters;
            adapters =
                new
                ArrayList<> (
                );
            
            f90
                retrofitBuilder;
            retrofitBuilder =
                new
                f90 (
                    0
            );
            retrofitBuilder.e (
                null,
                "https://api.example"
            );
            
            g90
                default1;
            default1 =
                retrofitBuilder.b (
                );
            
            ArrayList
                segments;
            segments =
                default1.f;
            
            // The base URL must end with '/', meaning its last path segment is empty. Otherwise
            // yn.h is called and null is returned without storing a client or a proxy.
            if (
                !"".equals (
                        segments.get (
                            segments.size (
                            ) -
                            1
                        )
                    )
            ) {
                
                yn.h (
                    default1,
                    "baseUrl must end in /: "
                );
                return
                    null;
            }
            
            j50
                options;
            options =
                new
                j50 (
                );
            
            factories.add (
                new
                l50 (
                    options
                )
            );
            
            kj0
                callFactory;
            callFactory =
                new
                kj0 (
                    getOpt
            );
            
            v3
                callbackExecutor;
            callbackExecutor =
                jl0.a;
            
            wt
                platform;
            platform =
                jl0.c;
            
            ArrayList
                adapters2;
            adapters2 =
                new
                ArrayList<> (
                    adapters
            );
            
            List
                defaultAdapters;
            defaultAdapters =
                platform.r (
                    callbackExecutor
                );
            adapters2.addAll (
                defaultAdapters
            );
            
            List
                builtInFactories;
            builtInFactories =
                platform.s (
                );
            
            int
                builtInCount;
            builtInCount =
                builtInFactories.size (
                );
            
            int
                capacity;
            // One slot for se(0), plus the added factories, plus the built-in ones. Here factories
            // holds only the l50, so with 2 built-ins the capacity is 4.
            capacity =
                factories.size (
                ) + 1 + builtInCount;
            
            // built-in converters first, then the added ones, then the platform defaults
            ArrayList
                factories2;
            factories2 =
                new
                ArrayList<> (
                    capacity
            );
            factories2.add (
                new
                se (
                    0
                )
            );
            factories2.addAll (
                factories
            );
            factories2.addAll (
                builtInFactories
            );
            
            List
                converterFactories;
            // Both lists are wrapped as unmodifiable before x0 gets them, so they cannot be
            // changed through x0.
            converterFactories =
                Collections.unmodifiableList (
                    factories2
            );
            
            List
                callAdapterFactories;
            callAdapterFactories =
                Collections.unmodifiableList (
                    adapters2
            );
            
            defaultAdapters.size (
            );
            
            x0
                res;
            res =
                new
                x0 (
                );
            
            // p starts empty for every new x0; a ConcurrentHashMap allows concurrent access to it.
            res.p =
                new
                ConcurrentHashMap<> (
                );
            res.q =
                callFactory;
            res.r =
                default1;
            res.s =
                converterFactories;
            res.t =
                callAdapterFactories;
            ApiFactory.client =
                res;
        }
        
        ArrayList <
            Object
        >
            apis;
        apis =
            ApiFactory.clients;
        
        // reuse an already created api of this type
        for (
            Object
                client : apis
        ) {
            
            boolean
                necessary;
            // isInstance also matches subtypes. A proxy made earlier for a sub-interface is
            // therefore returned when one of its super-interfaces is requested later.
            necessary =
                pluginClass.isInstance (
                    client
            );
            if (
                !necessary
            ) {
                
                continue;
            }
            
            return
                client;
        }
        
        x0
            this1;
        this1 =
            ApiFactory.client;
        
        // Only interfaces can be proxied; any other class goes to o1.h and gets null.
        if (
            pluginClass.isInterface (
            )
        ) {
            
            ArrayDeque <
                Class <
                    ?
                >
            >
                queue;
            queue =
                new
                ArrayDeque <
                    Class <
                        ?
                    >
                > (
                    1
                );
            queue.add (
                pluginClass
            );
            
            // Breadth-first walk over pluginClass and all of its super-interfaces. An interface
            // reached by two paths is checked twice, which has no other effect.
            while (
                !queue.isEmpty (
                )
            ) {
                
                Class <
                    ?
                >
                    first1;
                first1 =
                    queue.removeFirst (
                    );
                if (
                    first1.getTypeParameters (
                    ).length != 0
                ) {
                    
                    StringBuilder
                        stringBuilder;
                    stringBuilder =
                        new
                        StringBuilder (
                            "Type parameters are unsupported on "
                    );
                    String
                        name;
                    name =
                        first1.getName (
                        );
                    stringBuilder.append (
                        name
                    );
                    // When the generic type is a super-interface, the message also names the
                    // interface that was requested.
                    if (
                        first1 !=
                            pluginClass
                    ) {
                        
                        stringBuilder.append (
                            " which is an interface of "
                        );
                        String
                            name2;
                        name2 =
                            pluginClass.getName (
                            );
                        stringBuilder.append (
                            name2
                        );
                    }
                    
                    String
                        str;
                    str =
                        stringBuilder.toString (
                        );
                    throw
                        new
                        IllegalArgumentException (
                            str
                    );
                }
                
                Class <
                    ?
                >
                    [] 
                    interfaces;
                interfaces =
                    first1.getInterfaces (
                        );
                
                Collections.addAll (
                    queue,
                    interfaces
                );
            }
            
            ClassLoader
                loader;
            loader =
                pluginClass.getClassLoader (
                );
            
            Class
                [] 
                interfaces1;
            interfaces1 =
                new
                Class
                    [] {
                        pluginClass
                    };
            
            // The handler gets the shared client and the requested class. The proxy implements
            // exactly that one interface.
            wr0
                handler;
            handler =
                new
                wr0 (
                    this1,
                    pluginClass
            );
            
            Object
                proxy;
            proxy =
                Proxy.newProxyInstance (
                    loader,
                    interfaces1,
                    handler
            );
            
            // Recorded before returning, so later calls for this type reuse this proxy.
            clients.add (
                proxy
            );
            return
                proxy;
        }
        
        o1.h (
            "API declarations must be interfaces."
        );
        return
            null;
    }
}
