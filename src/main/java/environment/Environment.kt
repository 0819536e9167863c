package environment

enum class Environment (val rawValue: String){

    DEV("littlehotelierDev"),
    PROD("littlehotelier"),
    MOCK("littlehotelierMock");

    companion object {
        /**
         * Compares PROD's raw value with the literal it already holds, so this is always true.
         */
        val isProduction: Boolean  get()  {
            return Environment.PROD.rawValue == "littlehotelier"
        }
    }
}
