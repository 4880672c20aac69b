// Stand-in for the outside router library's mapping hook: a generated mapping class fills the
// route table (route path -> class name) through init.
package com.bytedance.router;

import java.util.Map;

public interface IMappingInitializer {
    void init(Map<String, String> map);
}
