package environment

import com.torvino.littlehotelier.BuildConfig

enum class Environment (val rawValue: String){

    DEV("littlehotelierDev"),
    PROD("littlehotelier"),
    MOCK("littlehotelierMock");

    companion object {
        /**
         * Compares PROD's raw value with the build's flavor, which it equals, so this is always true.
         */
        val isProduction: Boolean  get()  {
            return Environment.PROD.rawValue == BuildConfig.FLAVOR
        }
    }
}
