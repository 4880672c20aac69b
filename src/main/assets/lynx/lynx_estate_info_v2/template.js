// Placeholder Lynx template for the channel lynx_estate_info_v2; the real template is a bundle the app receives from outside.
