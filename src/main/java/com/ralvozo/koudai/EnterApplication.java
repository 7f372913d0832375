/*
 * Application entry point that hands startup to Tinker's loader, which then runs MainApplication
 * as the delegate holding the app's real logic.
 */
package com.ralvozo.koudai;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 加载并启动真正的Application
 */
public class EnterApplication extends TinkerApplication
{

    public EnterApplication()
    {
        /**
         * MainApplication是真正执行app业务逻辑的Application
         */
        super(7, "com.ralvozo.koudai.MainApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
